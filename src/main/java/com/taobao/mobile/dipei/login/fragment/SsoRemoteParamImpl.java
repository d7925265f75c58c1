/*
 * Supplies the SSO launcher's remote parameters by forwarding each getter to the global data
 * provider or to the AlipayInfo and AppInfo singletons. Values are read again on every call and
 * are not cached.
 */
package com.taobao.mobile.dipei.login.fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public final class SsoRemoteParamImpl implements ISsoRemoteParam {
	@Override
	public String getTtid() {
		return DataProviderFactory.getDataProvider().getTTID();
	}

	@Override
	public String getDeviceId() {
		return DataProviderFactory.getDataProvider().getDeviceId();
	}

	@Override
	public String getAppKey() {
		return DataProviderFactory.getDataProvider().getAppkey();
	}

	@Override
	public String getApdid() {
		return AlipayInfo.getInstance().getApdid();
	}

	@Override
	public String getUmidToken() {
		return AppInfo.getInstance().getUmidToken();
	}

	@Override
	public String getAtlas() {
		// Only env type 1 returns "daily"; any other value returns null.
		if(DataProviderFactory.getDataProvider().getEnvType() == 1) {
			return "daily";
		}
		return null;
	}
}
