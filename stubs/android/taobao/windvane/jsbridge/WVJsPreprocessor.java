// Stand-in for the WindVane web container (android.taobao.windvane.jsbridge): checks a page's call before it reaches the plugin. By
// default every page and call is allowed.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVJsPreprocessor {

    protected boolean needAuth(IWVWebView webView) {
        return true;
    }

    public boolean apiAuthCheck(String url, String plugin, String methodName, String paramStr) {
        return true;
    }
}
