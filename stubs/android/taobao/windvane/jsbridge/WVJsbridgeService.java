// Stand-in for the WindVane web container (android.taobao.windvane.jsbridge): the bridge between a page and the plugins. A call
// plugin.method(params) passes the preprocessors, follows the aliases, then reaches the plugin's
// execute; an unknown plugin or an unhandled method answers "no handler", a refused call "no
// permission".
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;

public class WVJsbridgeService {
    private static final List<WVJsPreprocessor> preprocessors = new ArrayList<>();

    public static void registerJsBridgePagePreprocessors(WVJsPreprocessor preprocessor) {
        if (preprocessor != null) {
            preprocessors.add(preprocessor);
        }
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
        String[] real = WVPluginManager.getOriginalPlugin(plugin, method);
        WVApiPlugin instance = WVPluginManager.createPlugin(real[0], context, webView);
        if (instance == null || !instance.execute(real[1], params, callback)) {
            callback.error(new WVResult(WVResult.NO_METHOD));
            return false;
        }
        return true;
    }
}
