// Stand-in for the WindVane web container (android.taobao.windvane.urlintercept): decides whether the container handles a url
// itself instead of loading it.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public interface WVURLIntercepterInterface {
    boolean isNeedupdateURLRule(boolean force);

    boolean shouldOverrideUrlLoading(Context context, IWVWebView view, String url);
}
