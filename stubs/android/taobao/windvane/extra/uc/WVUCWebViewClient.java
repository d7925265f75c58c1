// Stand-in for WindVane's WVUCWebViewClient (android.taobao.windvane.extra.uc).
package android.taobao.windvane.extra.uc;

import android.content.Context;

import java.lang.ref.WeakReference;

public class WVUCWebViewClient extends com.uc.webview.export.WebViewClient {
    protected WeakReference<Context> mContext;

    public WVUCWebViewClient() {
    }

    public WVUCWebViewClient(Context context) {
        this.mContext = new WeakReference<>(context);
    }
}
