// Stand-in for the WindVane web container (android.taobao.windvane.extra): the default scheme processor: a url without a scheme
// ("//host/path") gets https.
package android.taobao.windvane.extra;

import android.taobao.windvane.webview.WVSchemeInterceptService;

public class WVSchemeProcessor implements WVSchemeInterceptService.WVSchemeIntercepterInterface {
    @Override
    public String dealUrlScheme(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
