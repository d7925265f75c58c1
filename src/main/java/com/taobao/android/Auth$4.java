/*
 * Supplies the parameters for SSO remote calls. Most values are read fresh from the global data
 * provider on each call, the apdid and umid token come from their info singletons, and the server
 * time is a fixed text value.
 */
package com.taobao.android;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;

/**
 * SSO 远程调用参数
 */
final public class Auth$4 implements ISsoRemoteParam {

    @Override
    public String getTtid() {
        return DataProviderFactory.getDataProvider().getTTID();
    }

    @Override
    public String getImei() {
        return DataProviderFactory.getDataProvider().getImei();
    }

    @Override
    public String getImsi() {
        return DataProviderFactory.getDataProvider().getImsi();
    }

    /**
     * Returns the four-character text, not a null reference.
     */
    @Override
    public String getServerTime() {
        return "null";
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

    /**
     * Returns "daily" only when the provider's environment type equals the SDK type of the DEV
     * environment; every other environment gives an empty string.
     */
    @Override
    public String getAtlas() {
        if (DataProviderFactory.getDataProvider().getEnvType() ==
            LoginEnvType.DEV.getSdkEnvType()) {
            return "daily";
        } else {
            return "";
        }
    }
}
