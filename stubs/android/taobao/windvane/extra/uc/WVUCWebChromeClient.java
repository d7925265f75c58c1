// Stand-in for WindVane's WVUCWebChromeClient (android.taobao.windvane.extra.uc): the page's bridge
// calls arrive as prompts "hybrid://Plugin:token/method?params" and go to the jsbridge service; the
// plugin's answer reaches the page through WindVane.onSuccess/onFailure(token, ...).
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.taobao.windvane.webview.IWVWebView;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

public class WVUCWebChromeClient extends com.uc.webview.export.WebChromeClient {
    protected Context mContext;

    public WVUCWebChromeClient() {
    }

    public WVUCWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!(view instanceof IWVWebView)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        Context context = mContext != null ? mContext : view.getContext();
        if (!WVJsbridgeService.callPrompt(context, (IWVWebView) view, message)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm("");
        return true;
    }
}
