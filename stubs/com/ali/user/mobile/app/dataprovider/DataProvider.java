// Stand-in for the sign-in SDK's app settings: which sign-in entries the app offers and the app's
// ttid, version and environment, handed over at Login.init.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import com.taobao.login4android.constants.LoginEnvType;

public class DataProvider {
    public boolean needTaobaoSsoGuide;
    public boolean needPwdGuide = true;
    public boolean supportPwdLogin = true;
    public boolean needAlipaySsoGuide;
    public boolean needWindVaneInit;
    public boolean isTaobaoApp;
    public boolean alwaysSMSLoginPriority;
    public int site;
    public int maxHistoryAccount;
    private Context context;
    private String ttid;
    private String version;
    private LoginEnvType envType = LoginEnvType.ONLINE;

    public void init(Context context, String ttid, String version, LoginEnvType envType) {
        this.context = context;
        this.ttid = ttid;
        this.version = version;
        if (envType != null) {
            this.envType = envType;
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isNeedTaobaoSsoGuide() {
        return needTaobaoSsoGuide;
    }

    public boolean isNeedAlipaySsoGuide() {
        return needAlipaySsoGuide;
    }

    public boolean isNeedPwdGuide() {
        return needPwdGuide;
    }

    /** No single sign-on partner is configured here, so there is no key for it. */
    public String getAlipaySsoDesKey() {
        return null;
    }

    public int getEnvType() {
        return envType.getSdkEnvType();
    }

    public String getTTID() {
        return ttid;
    }

    public String getAppVersion() {
        return version;
    }

    /** The app key comes from the security store, which this provider does not hold. */
    public String getAppkey() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getDailyDomain() {
        return null;
    }

    public String getPreDomain() {
        return null;
    }

    public String getOnlineDomain() {
        return null;
    }

    public boolean isRefreshCookiesDegrade() {
        return false;
    }
}
