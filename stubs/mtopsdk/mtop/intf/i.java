// Stand-in for the gateway client's static settings under their short names. App key indexes are
// accepted and dropped: this stand-in signs nothing.
package mtopsdk.mtop.intf;

import mtopsdk.mtop.features.MtopFeatureManager;

public class i {
    /** App key indexes (online, daily). */
    public static void a(int onlineIndex, int dailyIndex) {
    }

    /** App key indexes of an instance. */
    public static void a(String instanceId, int onlineIndex, int dailyIndex) {
    }

    /** App version. */
    public static void b(String appVersion) {
        MtopSetting.setAppVersion(appVersion);
    }

    /** App version of an instance. */
    public static void a(String instanceId, String appVersion) {
        MtopSetting.setAppVersion(appVersion);
    }

    /** Feature flag; requests always go to the base address plus a relative path here. */
    public static void a(MtopFeatureManager.MtopFeatureEnum feature, boolean open) {
    }
}
