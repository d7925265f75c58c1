// Stand-in for WindVane's WVApiPlugin (android.taobao.windvane.jsbridge): a jsbridge object the
// page calls by name; execute gets the action, its JSON params and the callback.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    public IWVWebView mWebView;

    public Context getContext() {
        return mContext;
    }

    public void initialize(Context context, IWVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    protected abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
