// Stand-in for the WindVane web container (android.taobao.windvane.urlintercept): the default interceptor, which takes over no url.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public class WVURLIntercepterDefault implements WVURLIntercepterInterface {
    @Override
    public boolean isNeedupdateURLRule(boolean force) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(Context context, IWVWebView view, String url) {
        return false;
    }
}
