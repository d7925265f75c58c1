/*
 * Static entry points for the address screens' network calls. Each method builds a request object,
 * registers the given listener with RemoteBusiness and starts the call, so the result reaches the
 * caller only through that listener. getAddressList alone runs the listener's preRequest hook
 * first and tags its call with a request type code.
 */
package com.tmall.wireless.address.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.wireless.address.network.division.ComTaobaoMtopDeliverGetDivisionChildRequest;
import com.tmall.wireless.address.network.division.ComTaobaoMtopDeliverGetDivisionChildResponse;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListRequest;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListResponse;
import com.tmall.wireless.address.network.province.ComTaobaoMtopDeliverGetProvinceRequest;
import com.tmall.wireless.address.network.province.ComTaobaoMtopDeliverGetProvinceResponse;

import mtopsdk.mtop.common.MtopListener;

public class AddressBiz {

    /**
     * Request type codes. getAddressList passes REQUEST_TYPE_ADDRESS_GET to startRequest; the five
     * values run from 0x10 to 0x50 in steps of 0x10 and are all distinct.
     */
    public final static int REQUEST_TYPE_ADDRESS_GET = 0x0010;

    public final static int REQUEST_TYPE_ADDRESS_EDIT_STATUS = 0x0050;

    /**
     * 获取收货地址列表
     *
     * @param listener
     */
    public static void getAddressList(AddressActionListener listener) {
        ComTaobaoMtopDeliverGetAddressListRequest request = new ComTaobaoMtopDeliverGetAddressListRequest();
        // The address option is fixed at 1 for every list call.
        request.setAddrOption(1L);
        // Runs on the caller's thread before the request is built and started, so any setup it
        // does is finished before the call goes out.
        listener.preRequest();
        RemoteBusiness.build(request).registeListener((MtopListener) listener)
                .startRequest(REQUEST_TYPE_ADDRESS_GET, ComTaobaoMtopDeliverGetAddressListResponse.class);
    }

    /**
     * 查询级联地址
     *
     * @param divisionCode
     * @param listener
     */
    public static void queryDivision(String divisionCode, IRemoteBaseListener listener) {
        ComTaobaoMtopDeliverGetDivisionChildRequest request = new ComTaobaoMtopDeliverGetDivisionChildRequest();
        request.setDivisionCode(divisionCode);
        // Uses the startRequest form without a request type; divisionCode is passed on unchecked,
        // null included.
        RemoteBusiness.build(request).registeListener((MtopListener) listener).startRequest(ComTaobaoMtopDeliverGetDivisionChildResponse.class);
    }

    /**
     * 获取省份信息
     *
     * @param listener
     */
    public static void queryProvince(IRemoteBaseListener listener) {
        ComTaobaoMtopDeliverGetProvinceRequest request = new ComTaobaoMtopDeliverGetProvinceRequest();
        // The province query carries no parameters, only the listener.
        RemoteBusiness.build(request).registeListener((MtopListener) listener).startRequest(ComTaobaoMtopDeliverGetProvinceResponse.class);
    }

    public final static int REQUEST_TYPE_ADDRESS_CREATE = 0x0020;


    public final static int REQUEST_TYPE_ADDRESS_EDIT = 0x0040;

    public final static int REQUEST_TYPE_ADDRESS_DELETE = 0x0030;

}
