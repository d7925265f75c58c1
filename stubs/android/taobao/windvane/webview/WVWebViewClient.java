// Stand-in for WindVane's WVWebViewClient (android.taobao.windvane.webview): the system client
// of a WVWebView.
package android.taobao.windvane.webview;

import android.content.Context;

public class WVWebViewClient extends android.webkit.WebViewClient {
    protected Context mContext;

    public WVWebViewClient() {
    }

    public WVWebViewClient(Context context) {
        this.mContext = context;
    }
}
