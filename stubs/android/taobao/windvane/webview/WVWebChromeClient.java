// Stand-in for WindVane's WVWebChromeClient (android.taobao.windvane.webview).
package android.taobao.windvane.webview;

import android.content.Context;

public class WVWebChromeClient extends android.webkit.WebChromeClient {
    protected Context mContext;

    public WVWebChromeClient() {
    }

    public WVWebChromeClient(Context context) {
        this.mContext = context;
    }
}
