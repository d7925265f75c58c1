// Stand-in for the WindVane web container (android.taobao.windvane.packageapp): the registered package-app config.
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    private static WVPackageAppConfig config;

    public static void registerWvPackageAppConfig(WVPackageAppConfig c) {
        config = c;
    }

    public static WVPackageAppConfig getWvPackageAppConfig() {
        return config;
    }
}
