/*
 * Fetches the app's configuration dictionary for a given version, sent as the "version" data
 * parameter under request type 22.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.business.out.FDdictionaryOutData;
import com.taobao.ecoupon.network.DianApiInData;

public class DictionaryBusiness extends DianRemoteBusinessExt {
	public static final String API_GET_FD_DICTIONARY = "mtop.fmhealth.config.dict.findAppConfigDict";
	public static final int TYPE_API_GET_DICTIONARY = 22;

	public DictionaryBusiness() {
		super(GlobalConfig.getApplication().getApplicationContext());
	}

	/**
	 * 获取当前数据字典
	 * 
	 * @param version
	 *            当前版本
	 */
	public RemoteBusiness getDictionary(String version) {
		DianApiInData params = new DianApiInData();
		params.setAPI_NAME(API_GET_FD_DICTIONARY);
		params.setVERSION("1.0");
		params.addDataParam("version", version);
		// Both flags are off, so this request asks for neither a session nor an encrypted code.
		params.setNEED_SESSION(false);
		params.setNEED_ECODE(false);

		return startRequest(params, FDdictionaryOutData.class, TYPE_API_GET_DICTIONARY);
	}
}
