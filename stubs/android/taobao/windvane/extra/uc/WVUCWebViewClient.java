// Stand-in for WindVane's WVUCWebViewClient (android.taobao.windvane.extra.uc): tells its web view
// of a page started (400), finished (401) and failed (402), as the container's client does.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.uc.webview.export.WebView;

import java.lang.ref.WeakReference;

public class WVUCWebViewClient extends com.uc.webview.export.WebViewClient {
    protected WeakReference<Context> mContext;

    public WVUCWebViewClient() {
    }

    public WVUCWebViewClient(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        tell(view, 400);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        tell(view, 401);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        tell(view, 402);
    }

    private static void tell(WebView view, int what) {
        if (view instanceof WVUCWebView) {
            Message message = Message.obtain();
            message.what = what;
            ((WVUCWebView) view).handleMessage(message);
        }
    }
}
