// Stand-in for the WindVane web container (android.taobao.windvane.extra.jsbridge): registers the extra page APIs.
package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class TBJsApiManager {
    public static void initJsApi() {
        WVPluginManager.registerPlugin("WVServer", WVServer.class);
    }
}
