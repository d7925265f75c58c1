/*
 * Carries the reply to the division-child call as a BaseOutDo subclass whose data field holds the
 * typed payload. getData and setData route through ipc$dispatch when $ipChange is set and
 * otherwise use the field.
 */
package com.tmall.wireless.address.network.division;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetDivisionChildResponse extends BaseOutDo {
	public static transient IpChange $ipChange;

	private ComTaobaoMtopDeliverGetDivisionChildResponseData data;

	public ComTaobaoMtopDeliverGetDivisionChildResponseData getData() {
		IpChange ipChange = $ipChange;
		// The key spells the payload class in JVM descriptor form, so renaming or moving that
		// class leaves this string out of step with the real type.
		return ipChange instanceof IpChange ? (ComTaobaoMtopDeliverGetDivisionChildResponseData) ipChange.ipc$dispatch("getData.()Lcom/tmall/wireless/address/network/division/ComTaobaoMtopDeliverGetDivisionChildResponseData;", new Object[]{this}) : data;
	}

	public void setData(ComTaobaoMtopDeliverGetDivisionChildResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Lcom/tmall/wireless/address/network/division/ComTaobaoMtopDeliverGetDivisionChildResponseData;)V", new Object[]{this, data});
		} else {
			this.data = data;
		}
	}
}
