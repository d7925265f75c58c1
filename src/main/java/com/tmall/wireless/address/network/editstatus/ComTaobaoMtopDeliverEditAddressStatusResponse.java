/*
 * Wraps the reply to the edit-status call: it extends mtopsdk's BaseOutDo and stores one
 * ComTaobaoMtopDeliverEditAddressStatusResponseData in data. Both accessors use the field only
 * while the static $ipChange is null and otherwise forward to its ipc$dispatch.
 */
package com.tmall.wireless.address.network.editstatus;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressStatusResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    private ComTaobaoMtopDeliverEditAddressStatusResponseData data;

    @Override
    public ComTaobaoMtopDeliverEditAddressStatusResponseData getData() {
        IpChange ipChange = $ipChange;
        // The override narrows the return type to the data class, so a dispatched result is cast
        // and a reply of any other type throws ClassCastException; data is null until setData
        // runs.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (ComTaobaoMtopDeliverEditAddressStatusResponseData) ipChange.ipc$dispatch("getData.()Lcom/tmall/wireless/address/network/editstatus/ComTaobaoMtopDeliverEditAddressStatusResponseData;", new Object[]{this});
    }

    public void setData(ComTaobaoMtopDeliverEditAddressStatusResponseData comTaobaoMtopDeliverEditAddressStatusResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = comTaobaoMtopDeliverEditAddressStatusResponseData;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/tmall/wireless/address/network/editstatus/ComTaobaoMtopDeliverEditAddressStatusResponseData;)V", new Object[]{this, comTaobaoMtopDeliverEditAddressStatusResponseData});
        }
    }
}
