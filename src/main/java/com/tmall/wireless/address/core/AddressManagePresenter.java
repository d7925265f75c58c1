/*
 * Keeps the address list, the default address and the address being acted on, and updates them
 * from network replies delivered to one shared listener. Requests started through AddressBiz
 * report back by request type. Each success or error first checks that the view is alive, and that
 * check also hides the loading indicator. The changed flag records that a default switch or a
 * deletion succeeded.
 */
package com.tmall.wireless.address.core;

import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.network.AddressActionListener;
import com.tmall.wireless.address.network.AddressBiz;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListResponseData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 虽然有些类似MVP中的P层，但不全是，因为，P层基本没有和V层交互操作的方法，但本处的P层有一部分操作是直接与V层（View）操作打交道的
 */
public class AddressManagePresenter {

    /**
     * Shared listener handed to AddressBiz; preRequest shows a loading message before a request
     * runs.
     */
    private AddressActionListener callback = new AddressActionListener() {

        @Override
        public void preRequest() {
            view.loading("请稍候……");
        }

        // 网络异常、服务端返回异常接口等
        @Override
        public void onSystemError(int requestType, MtopResponse response, Object reserved) {
            handleError(requestType, response);
        }

        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object reserved) {
            // Replies arriving after the view is gone are dropped, and the alive check also
            // dismisses the loading indicator.
            if (viewAlive()) {
                switch (requestType) {
                    // 查询地址列表
                    case 16:
                        set(((ComTaobaoMtopDeliverGetAddressListResponseData) data.getData()).addressList);
                        break;
                    // 设为默认地址
                    case 80:
                        // Success means the server accepted the new default, so the local default
                        // flags are moved to match.
                        changeDefault();
                        changed = true;
                        break;
                    // 删除地址
                    case 48:
                        // 删除的不是默认地址时直接从列表中移除，否则重新查询地址列表
                        if (defaultAddress != null &&
                            (defaultAddress.deliverId != editingAddress.deliverId)) {
                            addressList.remove(editingAddress);
                        } else {
                            // Deleting the default, or having no default recorded, triggers a
                            // fresh query, so set and findDefault run again on the server's list.
                            queryAddress();
                        }
                        changed = true;
                        break;
                }
            }
        }

        @Override
        public void onError(int requestType, MtopResponse response, Object reserved) {
            handleError(requestType, response);
        }
    };
    // 视图，通常自身实现了相关接口
    AddressManageView view;

    /**
     * Replaced wholesale by set and non-null after it; the delete path removes entries from it in
     * place.
     */
    List<AddressInfo> addressList;
    /**
     * Last entry flagged as default in the filtered list.
     */
    AddressInfo defaultAddress;
    // 当前编辑或操作的地址
    AddressInfo editingAddress;

    /**
     * Set after a successful default change or deletion; nothing here clears it.
     */
    boolean changed;

    /**
     * A null list from the server becomes an empty list, so filtering and the default lookup can
     * iterate without checks. Filtering runs first, so a station entry can never become the
     * default.
     */
    final void set(List<AddressInfo> result) {
        if (result == null) {
            addressList = new ArrayList<>();
        } else {
            addressList = result;
        }
        filterAgency();
        findDefault();
    }

    // 去掉驿站地址
    private void filterAgency() {
        // Removing through the iterator avoids the ConcurrentModificationException a for-each
        // removal would throw.
        Iterator<AddressInfo> iterator = addressList.iterator();
        while (iterator.hasNext()) {
            AddressInfo info = iterator.next();
            if (info.isStation()) {
                iterator.remove();
            }
        }
    }

    private void findDefault() {
        // There is no break, so if several entries are flagged the last one wins.
        for (AddressInfo info : addressList) {
            if (info.isDefault()) {
                this.defaultAddress = info;
            }
        }
    }

    final void queryAddress() {
        AddressBiz.getAddressList(callback);
    }

    /**
     * Unflags the old default before flagging and recording the editing address.
     */
    final void changeDefault() {
        if (defaultAddress != null) {
            defaultAddress.setDefault(false);
        }
        if (editingAddress != null) {
            editingAddress.setDefault(true);
            this.defaultAddress = editingAddress;
        }
    }

    /**
     * Because the loading indicator is hidden here, every callback that checks liveness also ends
     * the loading state.
     */
    final boolean viewAlive() {
        final boolean alive = view.alive();
        if (alive) {
            view.dismissLoading();
        }
        return alive;
    }

    final void handleError(int requestType, MtopResponse response) {
        // 防空指针异常，有可能地址管理页面已被销毁了
        if (viewAlive()) {
            // Shows the server message, then asks the view to write a log line holding the request
            // type and the response, e.g. a failed delete logs "Error: requestType = 48, mtop
            // response = ...".
            view.toast(response.getRetMsg());
            String log = String.format("Error: requestType = %d, mtop response = %s", requestType, response);
            view.notifyEvent(BaseAddressView.EVENT_WRITE_LOG, log, null);
        }
    }

}
