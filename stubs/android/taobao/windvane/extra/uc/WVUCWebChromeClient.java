// Stand-in for WindVane's WVUCWebChromeClient (android.taobao.windvane.extra.uc).
package android.taobao.windvane.extra.uc;

import android.content.Context;

public class WVUCWebChromeClient extends com.uc.webview.export.WebChromeClient {
    protected Context mContext;

    public WVUCWebChromeClient() {
    }

    public WVUCWebChromeClient(Context context) {
        this.mContext = context;
    }
}
