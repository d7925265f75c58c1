// Stand-in for the WindVane web container (android.taobao.windvane.jsbridge.api): registers the container's own page APIs.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class WVAPI {
    public static void setup() {
        WVPluginManager.registerPlugin("Base", WVBase.class);
        WVPluginManager.registerPlugin("WVCamera", WVCamera.class);
    }
}
