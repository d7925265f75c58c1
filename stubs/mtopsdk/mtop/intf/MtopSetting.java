// Stand-in for the gateway client's static settings.
package mtopsdk.mtop.intf;

import mtopsdk.mtop.global.SDKConfig;

public class MtopSetting {
    private static volatile String xcmdVersion;

    public static void setXcmdVersion(String version) {
        xcmdVersion = version;
    }

    public static void setAppVersion(String appVersion) {
        SDKConfig.getInstance().setGlobalAppVersion(appVersion);
    }
}
