// Stand-in for WindVane's WVWebChromeClient (android.taobao.windvane.webview): the page's bridge
// calls arrive as prompts "hybrid://Plugin:token/method?params" and go to the jsbridge service.
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

public class WVWebChromeClient extends android.webkit.WebChromeClient {
    protected Context mContext;

    public WVWebChromeClient() {
    }

    public WVWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Context context = mContext != null ? mContext : view.getContext();
        if (!(view instanceof IWVWebView) || !WVJsbridgeService.callPrompt(context, (IWVWebView) view, message)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm("");
        return true;
    }
}
