// Stand-in for the WindVane web container (android.taobao.windvane.webview): the registered scheme processor, which rewrites a url
// before it loads.
package android.taobao.windvane.webview;

public class WVSchemeInterceptService {
    public interface WVSchemeIntercepterInterface {
        String dealUrlScheme(String url);
    }

    private static WVSchemeIntercepterInterface intercepter;

    public static void registerWVURLintercepter(WVSchemeIntercepterInterface i) {
        intercepter = i;
    }

    public static WVSchemeIntercepterInterface getWVSchemeIntercepter() {
        return intercepter;
    }
}
