// Stand-in for WindVane's WVUCWebChromeClient (android.taobao.windvane.extra.uc): the page's bridge
// calls arrive as prompts "hybrid://Plugin:token/method?params" and go to the jsbridge service; the
// plugin's answer reaches the page through WindVane.onSuccess/onFailure(token, ...).
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.taobao.windvane.webview.IWVWebView;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

public class WVUCWebChromeClient extends com.uc.webview.export.WebChromeClient {
    private static final String BRIDGE_PREFIX = "hybrid://";
    protected Context mContext;

    public WVUCWebChromeClient() {
    }

    public WVUCWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(BRIDGE_PREFIX) || !(view instanceof IWVWebView)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        String call = message.substring(BRIDGE_PREFIX.length());
        int colon = call.indexOf(':');
        int slash = call.indexOf('/', colon + 1);
        if (colon <= 0 || slash < 0) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        int question = call.indexOf('?', slash);
        String plugin = call.substring(0, colon);
        String token = call.substring(colon + 1, slash);
        String method = question < 0 ? call.substring(slash + 1) : call.substring(slash + 1, question);
        String params = question < 0 ? "{}" : call.substring(question + 1);
        IWVWebView webView = (IWVWebView) view;
        Context context = mContext != null ? mContext : view.getContext();
        WVJsbridgeService.callMethod(context, webView, plugin, method, params, new WVCallBackContext(webView, token));
        result.confirm("");
        return true;
    }
}
