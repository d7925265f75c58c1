// Stand-in for the WindVane web container (android.taobao.windvane.config): which urls carry a page-matching parameter: a url of
// the host whose path matches the rule.
package android.taobao.windvane.config;

import android.net.Uri;

import java.util.regex.Pattern;

public class WVUrlMatchUtils {
    private static final WVUrlMatchUtils INSTANCE = new WVUrlMatchUtils();
    private String host;
    private Pattern rule;
    private String param;

    public static WVUrlMatchUtils getInstance() {
        return INSTANCE;
    }

    public void urlMatcherConfig(String host, String rule, String param, boolean force) {
        this.host = host;
        this.rule = Pattern.compile(rule);
        this.param = param;
    }

    public boolean isMatch(String url) {
        if (url == null || host == null || rule == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return host.equals(uri.getHost()) && uri.getPath() != null && rule.matcher(uri.getPath()).find();
    }

    public String getParam() {
        return param;
    }

    /**
     * The group a url belongs to in the container's remote url-group config. No such config is
     * served here, so no url has a group.
     */
    public String searchUrlForGroup(String url) {
        return null;
    }
}
