// Stand-in for the WindVane web container (android.taobao.windvane.config): the container's process-wide settings, from WindVaneSDK.init.
package android.taobao.windvane.config;

import android.content.Context;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    public static String zType = "";
    public static Context context;
    public static EnvEnum env = EnvEnum.ONLINE;

    private WVAppParams params = new WVAppParams();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void setParams(WVAppParams params) {
        this.params = params != null ? params : new WVAppParams();
    }

    public String getAppKey() {
        return params.appKey;
    }

    public String getAppTag() {
        return params.appTag;
    }

    public String getAppVersion() {
        return params.appVersion;
    }

    public String getTtid() {
        return params.ttid;
    }

    public String[] getUcsdkappkeySec() {
        return params.ucsdkappkeySec;
    }

    public void setUcsdkappkeySec(String[] keys) {
        params.ucsdkappkeySec = keys;
    }
}
