// Stand-in for WindVane's WVPluginManager (android.taobao.windvane.jsbridge): the plugin classes by
// the name pages call them, and aliases of name.method onto another plugin's method.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {
    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new HashMap<>();
    private static final Map<String, String[]> aliases = new HashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean isSingleton) {
        if (name == null || pluginClass == null) {
            return;
        }
        plugins.put(name, pluginClass);
    }

    public static void unregisterPlugin(String name) {
        plugins.remove(name);
    }

    /** Calls of aliasName.aliasMethod go to realName.realMethod. */
    public static void registerAlias(String aliasName, String aliasMethod, String realName, String realMethod) {
        aliases.put(aliasName + "::" + aliasMethod, new String[]{realName, realMethod});
    }

    /** [plugin name, method] that a call of name.method reaches. */
    public static String[] getOriginalPlugin(String name, String method) {
        String[] real = aliases.get(name + "::" + method);
        return real != null ? real : new String[]{name, method};
    }

    public static Class<? extends WVApiPlugin> getPluginClass(String name) {
        return plugins.get(name);
    }

    /** A new plugin of the registered class, initialized for the web view; null if unknown. */
    public static WVApiPlugin createPlugin(String name, Context context, IWVWebView webView) {
        Class<? extends WVApiPlugin> c = plugins.get(name);
        if (c == null) {
            return null;
        }
        try {
            WVApiPlugin plugin = c.newInstance();
            plugin.initialize(context, webView);
            return plugin;
        } catch (Exception e) {
            android.util.Log.e("WVPluginManager", "create plugin " + name + " failed: " + e);
            return null;
        }
    }

}
