// Stand-in for the UC core's extension object of a web view: script providers whose script is
// run in each page once it has loaded.
package com.uc.webview.export.extension;

import android.text.TextUtils;

import com.uc.webview.export.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

public class UCExtension {

    /** Gives the script to put into a page, for the injection type it was registered with. */
    public interface InjectJSProvider {
        String getJS(int type);
    }

    private final WebView webView;
    private final Map<InjectJSProvider, Integer> providers = new LinkedHashMap<>();

    public UCExtension(WebView webView) {
        this.webView = webView;
    }

    public void setInjectJSProvider(InjectJSProvider provider, int type) {
        if (provider != null) {
            providers.put(provider, type);
        }
    }

    /** Runs each provider's script in the loaded page. */
    public void injectInto(WebView view) {
        for (Map.Entry<InjectJSProvider, Integer> e : providers.entrySet()) {
            String js = e.getKey().getJS(e.getValue());
            if (!TextUtils.isEmpty(js)) {
                view.evaluateJavascript(js, null);
            }
        }
    }
}
