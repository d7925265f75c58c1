/*
 * Wraps the reply to the delete-address call. It extends BaseOutDo and keeps the payload object in
 * data, which is read and written through accessors that go through $ipChange when it is set.
 */
package com.tmall.wireless.address.network.delete;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverDeleteAddressResponse extends BaseOutDo{
	public static transient IpChange $ipChange;

	/**
	 * Null until setData runs, so callers must check getData() for null.
	 */
	private ComTaobaoMtopDeliverDeleteAddressResponseData data;

	public ComTaobaoMtopDeliverDeleteAddressResponseData getData() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (ComTaobaoMtopDeliverDeleteAddressResponseData) ipChange.ipc$dispatch("getData.()Lcom/tmall/wireless/address/network/delete/ComTaobaoMtopDeliverDeleteAddressResponseData;", new Object[]{this}) : data;
	}

	public void setData(ComTaobaoMtopDeliverDeleteAddressResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Lcom/tmall/wireless/address/network/delete/ComTaobaoMtopDeliverDeleteAddressResponseData;)V", new Object[]{this, data});
		} else {
			this.data = data;
		}
	}
}
