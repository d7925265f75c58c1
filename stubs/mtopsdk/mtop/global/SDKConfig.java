// Stand-in for the gateway client's global settings, read from the default instance and MtopSetting.
package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();
    private volatile String globalAppVersion;
    private volatile String globalAppKey;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public Context getGlobalContext() {
        Mtop mtop = Mtop.a(Mtop.DEFAULT_ID);
        return mtop == null ? null : mtop.getContext();
    }

    public EnvModeEnum getGlobalEnvMode() {
        Mtop mtop = Mtop.a(Mtop.DEFAULT_ID);
        return mtop == null ? EnvModeEnum.ONLINE : mtop.b().c;
    }

    public String getGlobalAppVersion() {
        return globalAppVersion;
    }

    public void setGlobalAppVersion(String appVersion) {
        this.globalAppVersion = appVersion;
    }

    /** Always null: this stand-in keeps no app keys. */
    public String getGlobalAppKey() {
        return globalAppKey;
    }
}
