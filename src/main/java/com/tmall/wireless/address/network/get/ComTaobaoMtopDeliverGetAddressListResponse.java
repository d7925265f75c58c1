/*
 * Holds the address-list reply as a BaseOutDo whose data field is a
 * ComTaobaoMtopDeliverGetAddressListResponseData. setData and getData touch that field only while
 * the static $ipChange is null.
 */
package com.tmall.wireless.address.network.get;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetAddressListResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    private ComTaobaoMtopDeliverGetAddressListResponseData data;

    public void setData(ComTaobaoMtopDeliverGetAddressListResponseData comTaobaoMtopDeliverGetAddressListResponseData) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            this.data = comTaobaoMtopDeliverGetAddressListResponseData;
        } else {
            change.ipc$dispatch("setData.(Lcom/tmall/wireless/address/network/get/ComTaobaoMtopDeliverGetAddressListResponseData;)V", new Object[]{this, comTaobaoMtopDeliverGetAddressListResponseData});
        }
    }

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public Object getData() {
        IpChange change = $ipChange;
        return (change == null || !(change instanceof IpChange)) ? this.data : change.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this});
    }
}
