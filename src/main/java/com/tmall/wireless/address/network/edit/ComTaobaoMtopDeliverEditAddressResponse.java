/*
 * Wraps the reply to the edit-address call. It is a BaseOutDo subclass whose data field holds the
 * payload, with accessors that dispatch through $ipChange when it is set and use the field
 * otherwise.
 */
package com.tmall.wireless.address.network.edit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressResponse extends BaseOutDo{
	public static transient IpChange $ipChange;

	/**
	 * Null until setData is called, so getData() can return null.
	 */
	private ComTaobaoMtopDeliverEditAddressResponseData data;

	public ComTaobaoMtopDeliverEditAddressResponseData getData() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (ComTaobaoMtopDeliverEditAddressResponseData) ipChange.ipc$dispatch("getData.()Lcom/tmall/wireless/address/network/edit/ComTaobaoMtopDeliverEditAddressResponseData;", new Object[]{this}) : data;
	}

	public void setData(ComTaobaoMtopDeliverEditAddressResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Lcom/tmall/wireless/address/network/edit/ComTaobaoMtopDeliverEditAddressResponseData;)V", new Object[]{this, data});
		} else {
			this.data = data;
		}
	}
}
