// Stand-in for the WindVane web container (android.taobao.windvane.extra.uc): the UC core's settings and the callback told when the
// core is ready. The system web view stands in for the UC core, so it is ready at once.
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.webview.CoreEventCallback;

public class WVCoreSettings {
    private static final WVCoreSettings INSTANCE = new WVCoreSettings();
    private CoreEventCallback coreEventCallback;

    public static WVCoreSettings getInstance() {
        return INSTANCE;
    }

    public void setCoreEventCallback(CoreEventCallback callback) {
        this.coreEventCallback = callback;
        if (callback != null) {
            callback.onUCCorePrepared();
        }
    }

    public CoreEventCallback getCoreEventCallback() {
        return coreEventCallback;
    }
}
