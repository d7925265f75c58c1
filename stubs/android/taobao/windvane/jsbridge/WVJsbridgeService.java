// Stand-in for the WindVane web container (android.taobao.windvane.jsbridge): the bridge between a page and the plugins. A call
// plugin.method(params) passes the preprocessors, then reaches the page's js object of that name or,
// following the aliases, the registered plugin's execute; an unknown plugin or an unhandled method answers "no handler", a refused call "no
// permission".
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;

public class WVJsbridgeService {
    private static final String BRIDGE_PREFIX = "hybrid://";
    private static final List<WVJsPreprocessor> preprocessors = new ArrayList<>();

    public static void registerJsBridgePagePreprocessors(WVJsPreprocessor preprocessor) {
        if (preprocessor != null) {
            preprocessors.add(preprocessor);
        }
    }

    /**
     * A page's bridge call as a prompt "hybrid://Plugin:token/method?params"; false when the
     * message is no bridge call. The answer reaches the page through WindVane.onSuccess/onFailure.
     */
    public static boolean callPrompt(Context context, IWVWebView webView, String message) {
        if (message == null || !message.startsWith(BRIDGE_PREFIX)) {
            return false;
        }
        String call = message.substring(BRIDGE_PREFIX.length());
        int colon = call.indexOf(':');
        int slash = call.indexOf('/', colon + 1);
        if (colon <= 0 || slash < 0) {
            return false;
        }
        int question = call.indexOf('?', slash);
        String plugin = call.substring(0, colon);
        String token = call.substring(colon + 1, slash);
        String method = question < 0 ? call.substring(slash + 1) : call.substring(slash + 1, question);
        String params = question < 0 ? "{}" : call.substring(question + 1);
        callMethod(context, webView, plugin, method, params, new WVCallBackContext(webView, token));
        return true;
    }

    public static boolean callMethod(Context context, IWVWebView webView, String plugin, String method, String params,
                                     WVCallBackContext callback) {
        String url = webView != null ? webView.getUrl() : null;
        for (WVJsPreprocessor p : preprocessors) {
            if (p.needAuth(webView) && !p.apiAuthCheck(url, plugin, method, params)) {
                callback.error(new WVResult(WVResult.NO_PERMISSION));
                return false;
            }
        }
        Object jsObject = webView != null ? webView.getJsObject(plugin) : null;
        String[] real = jsObject instanceof WVApiPlugin ? new String[]{plugin, method}
                : WVPluginManager.getOriginalPlugin(plugin, method);
        WVApiPlugin instance = jsObject instanceof WVApiPlugin ? (WVApiPlugin) jsObject
                : WVPluginManager.createPlugin(real[0], context, webView);
        if (instance == null || !instance.execute(real[1], params, callback)) {
            callback.error(new WVResult(WVResult.NO_METHOD));
            return false;
        }
        return true;
    }
}
