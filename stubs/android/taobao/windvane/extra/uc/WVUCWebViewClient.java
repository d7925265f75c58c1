// Stand-in for WindVane's WVUCWebViewClient (android.taobao.windvane.extra.uc).
package android.taobao.windvane.extra.uc;

import android.content.Context;

public class WVUCWebViewClient extends com.uc.webview.export.WebViewClient {
    protected Context mContext;

    public WVUCWebViewClient() {
    }

    public WVUCWebViewClient(Context context) {
        this.mContext = context;
    }
}
