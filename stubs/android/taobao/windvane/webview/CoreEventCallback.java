// Stand-in for the WindVane web container (android.taobao.windvane.webview): told when the web core is prepared or switched.
package android.taobao.windvane.webview;

public class CoreEventCallback {
    public void onUCCorePrepared() {
    }

    public void onCoreSwitch() {
    }
}
