/*
 * Loads the user's address list from the server and turns it into components for the selection
 * list. The constructor stores the callback and station settings before calling query(), since
 * trans() reads them once the response arrives. Request events come back through the listener
 * methods and are forwarded to Callback. On success the list is converted and stored before
 * onSuccess is signalled, so provide() sees the new components by then. Both error paths report
 * the request type as the reason.
 */
package com.tmall.wireless.address.v2.select.provider;

import android.text.TextUtils;

import com.tmall.wireless.address.AddressContext;
import com.tmall.wireless.address.Config;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.network.AddressActionListener;
import com.tmall.wireless.address.network.AddressBiz;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListResponseData;
import com.tmall.wireless.address.v2.base.component.CommonAddrComponent;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.base.component.ServiceAddrComponent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 从服务器获取地址
 *
 */
public class RemoteProvider implements AddressActionListener, Provider {

    /**
     * Receives the request lifecycle; onError gets the request type as its reason for both system
     * and business errors.
     */
    public interface Callback {
        void onPreRequest();

        void onSuccess();

        void onError(int reason, MtopResponse response);
    }

    private Callback callback;
    private boolean supportStation;
    private String stationUrl;

    /**
     * Null until a successful response is converted, and stays null when the server returns no
     * addresses; each success replaces it.
     */
    private List<Component> components;

    /**
     * 构造操作
     *
     * @param callback       回调
     * @param supportStation 是否支持代收货
     * @param stationUrl     代收货url
     */
    public RemoteProvider(Callback callback, boolean supportStation, String stationUrl) {
        this.callback = callback;
        this.supportStation = supportStation;
        this.stationUrl = stationUrl;
        // Starts the request at once, so a new instance begins with provide() returning null.
        query();
    }

    /**
     * 提供组件
     *
     * @return 组件
     */
    @Override
    public List<Component> provide() {
        return components;
    }

    /**
     * 查询服务器
     */
    public void query() {
        AddressBiz.getAddressList(this);
    }

    /**
     * 请求之前回调
     */
    @Override
    public void preRequest() {
        // Callback is optional; every forwarding method skips a null callback.
        if (callback != null) {
            callback.onPreRequest();
        }
    }

    /**
     * 系统错误
     *
     * @param requestType     请求类型
     * @param mtopResponseRes mtop返回
     * @param object          自定义对象
     */
    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponseRes, Object object) {
        if (callback != null) {
            callback.onError(requestType, mtopResponseRes);
        }
    }

    /**
     * 成功回调
     *
     * @param requestType     请求类型
     * @param response        mtop返回
     * @param objectData      BaseOutDo
     * @param serviceObjectID 自定义对象
     */
    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo objectData, Object serviceObjectID) {
        // The payload is cast to the address-list response data; a null or empty addressList makes
        // trans() return null.
        final List<AddressInfo> addressInfoList = ((ComTaobaoMtopDeliverGetAddressListResponseData) objectData.getData()).addressList;
        components = trans(addressInfoList);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 错误回调
     *
     * @param requestType     请求类型
     * @param response        网络请求response
     * @param serviceObjectID 自定义对象
     */
    @Override
    public void onError(int requestType, MtopResponse response, Object serviceObjectID) {
        if (callback != null) {
            callback.onError(requestType, response);
        }
    }

    /**
     * 转换数据对象
     *
     * @param addressInfoList 地址列表
     * @return 组件列表，地址列表为空时返回null
     */
    private List<Component> trans(List<AddressInfo> addressInfoList) {
        // Keeps non-station addresses in server order, keeps station addresses only when
        // supportStation is set, and adds a placeholder station entry at the front when stations
        // are supported but none came back. For example, [home, office] with support gives
        // [placeholder, home, office]; [station, home] without support gives [home].
        List<Component> components = null;
        if (addressInfoList != null && addressInfoList.size() > 0) {
            components = new ArrayList<>();
            String title = "请选择代收货服务";
            boolean hasStation = false;
            for (AddressInfo addressInfo : addressInfoList) {
                if (addressInfo.isStation()) {
                    if (supportStation) {
                        // TextUtils.isEmpty covers both a null and an empty stationUrl, falling
                        // back to the environment's station page.
                        CommonAddrComponent serviceAddrComponent = new ServiceAddrComponent(addressInfo);
                        ((ServiceAddrComponent) serviceAddrComponent).title = title;
                        ((ServiceAddrComponent) serviceAddrComponent).url = TextUtils.isEmpty(stationUrl) ? getStationPageUrl() : stationUrl;
                        ((ServiceAddrComponent) serviceAddrComponent).tipsUrl = "http://www.shop.example/go/market/delivery/m-station/guide-v2.php";
                        hasStation = true;
                        components.add(serviceAddrComponent);
                    }
                } else {
                    CommonAddrComponent addrComponent = new CommonAddrComponent(addressInfo);
                    components.add(addrComponent);
                }
            }

            // 没有代收货地址时在首位插入一个空的代收货入口
            if (supportStation && !hasStation) {
                // The placeholder carries an empty AddressInfo flagged as a station, so
                // isStation() reports true for it.
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setStation(true);
                ServiceAddrComponent serviceAddrComponent = new ServiceAddrComponent(addressInfo);
                serviceAddrComponent.title = title;
                serviceAddrComponent.url = TextUtils.isEmpty(stationUrl) ? getStationPageUrl() : stationUrl;
                serviceAddrComponent.tipsUrl = "http://www.shop.example/go/market/delivery/m-station/guide-v2.php";
                components.add(0, serviceAddrComponent);
            }
        }
        return components;
    }

    /**
     * 代收货页面URL
     *
     * @return 当前环境对应的代收货页面URL
     */
    private String getStationPageUrl() {
        // Any environment other than PRODUCT gets the daily page.
        return Config.environment() == AddressContext.Environment.PRODUCT ?
                "http://stationpicker.prod.example/inland/showStationInPhone.htm" :
                "http://stationpicker.daily.example/inland/showStationInPhone.htm";
    }
}
