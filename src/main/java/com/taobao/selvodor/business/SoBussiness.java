/*
 * Fetches the So configuration for bizType advisory_live. The reply is parsed into
 * SoConfigOutdata, and the caller's RequestListener is passed along with the request.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.out.SoConfigOutdata;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class SoBussiness extends BaseRemoteBusiness {
	public static final String API_GET_SO_CONFIG = "mtop.briretec.common.media.client.so.config.get";

	public RemoteRequest getSoConfig(RequestListener listener) {
		DianApiInData inData = new DianApiInData();
		inData.setAPI_NAME(API_GET_SO_CONFIG);
		inData.setVERSION("1.0");
		inData.addDataParam("bizType", "advisory_live");
		// The request type is the API name's hashCode, the same value on every call. inData is
		// also passed as the tag.
		return startRequest(inData, SoConfigOutdata.class,API_GET_SO_CONFIG.hashCode(), inData,listener);
	}
}
