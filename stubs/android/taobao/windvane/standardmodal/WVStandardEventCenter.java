// Stand-in for the WindVane web container's standard event center: posts a named event (with its
// JSON data, "{}" when none) to the page shown in a web view, or to every live page (the web views
// made so far that are not yet collected).
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class WVStandardEventCenter {
    private static final Set<IWVWebView> pages = Collections.newSetFromMap(new WeakHashMap<IWVWebView, Boolean>());

    /** Called by the container's web views when they are made. */
    public static void addPage(IWVWebView webView) {
        synchronized (pages) {
            pages.add(webView);
        }
    }

    public static void postNotificationToJS(IWVWebView webView, String eventName, String eventData) {
        if (webView != null) {
            webView.fireEvent(eventName, eventData == null ? "{}" : eventData);
        }
    }

    public static void postNotificationToJS(String eventName, String eventData) {
        List<IWVWebView> targets;
        synchronized (pages) {
            targets = new ArrayList<>(pages);
        }
        for (IWVWebView webView : targets) {
            postNotificationToJS(webView, eventName, eventData);
        }
    }
}
