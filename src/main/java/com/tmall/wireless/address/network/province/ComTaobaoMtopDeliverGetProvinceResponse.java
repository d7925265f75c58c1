/*
 * Holds the province reply as a BaseOutDo with one ComTaobaoMtopDeliverGetProvinceResponseData in
 * data. It is reached through getData and setData, which use the field only while the static
 * $ipChange is null.
 */
package com.tmall.wireless.address.network.province;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetProvinceResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    private ComTaobaoMtopDeliverGetProvinceResponseData data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public ComTaobaoMtopDeliverGetProvinceResponseData getData() {
        IpChange change = $ipChange;
        // The covariant return type means a dispatched result is cast to the data class; data
        // stays null until setData is called.
        return (change == null || !(change instanceof IpChange)) ? this.data : (ComTaobaoMtopDeliverGetProvinceResponseData) change.ipc$dispatch("getData.()Lcom/tmall/wireless/address/network/province/ComTaobaoMtopDeliverGetProvinceResponseData;", new Object[]{this});
    }

    public void setData(ComTaobaoMtopDeliverGetProvinceResponseData comTaobaoMtopDeliverGetProvinceResponseData) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            this.data = comTaobaoMtopDeliverGetProvinceResponseData;
        } else {
            change.ipc$dispatch("setData.(Lcom/tmall/wireless/address/network/province/ComTaobaoMtopDeliverGetProvinceResponseData;)V", new Object[]{this, comTaobaoMtopDeliverGetProvinceResponseData});
        }
    }
}
