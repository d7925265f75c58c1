/*
 * Decodes config bytes as UTF-8 JSON and binds them to a fresh app-config object obtained from the
 * proxy's datatype factory. On any failure it returns null, so callers can treat the configuration
 * as unavailable.
 */
package com.alibaba.android.resourcelocator.impl;

import com.alibaba.android.resourcelocator.IConfigInfoProcessor;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public class ConfigInfoProcessor implements IConfigInfoProcessor {
	public IAppConfig parse(byte[] data, ILogger logger) {
		IpChange change = $ipChange;
		if (change != null) {
			return (IAppConfig) change.ipc$dispatch("parse.([BLcom/alibaba/android/resourcelocator/ILogger;)Lcom/alibaba/android/resourcelocator/datatype/IAppConfig;",
					new Object[]{this, data, logger});
		}

		String content;
		IAppConfig ret = null;

		try{
			content = new String(data, "UTF-8");
			JSONObject appConfigJson = new JSONObject(content);
			// The config object comes from the shared proxy rather than direct construction, so
			// whichever datatype factory the proxy supplies decides the concrete type that
			// receives the JSON.
			ret = ProxyFactory.getProxy().getDatatypeFactory().createAppConfig();
			ret.bindData(appConfigJson);
		}catch (Exception ex){
			// Malformed JSON, a bad encoding or a failing bind all end here, and a partly bound
			// object is dropped by resetting the result to null.
			logger.loge("Error occured when parsing config file: " + ex.toString());
			ret = null;
		}
		return ret;

	}

// Hot-patch hook; when set, calls are routed through it.
public static transient com.android.alibaba.ip.runtime.IpChange $ipChange;

}
