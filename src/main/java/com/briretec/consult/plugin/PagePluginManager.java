/*
 * Routes named plugin calls from a page to BasePagePlugin instances and forwards page lifecycle
 * events to them. A method name is resolved first against a per-manager cache and then through
 * PagePluginRegister, which builds a new initialized instance that is then cached, so later calls
 * and lifecycle events reach the same object. Outcomes that do not run a plugin report an error
 * PagePluginResult through the callback. onDestroy tears down the cached plugins and drops the
 * context, after which calls fail with "page instance destroyed" and lookups return null.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class PagePluginManager {
    public static transient IpChange $ipChange;

    /**
     * Plugins created for this page, keyed by method name; getPlugin fills it lazily and onDestroy
     * empties it.
     */
    private Map<String, BasePagePlugin> entryMap;
    /**
     * Becomes null after onDestroy, and call and getPlugin treat null as a destroyed page.
     */
    private Context mContext;

    public PagePluginManager(Context context) {
        this.entryMap = new HashMap();
        this.mContext = context;
    }

    /**
     * Static entry point that only forwards when the context is an IPagePluginContainer; any other
     * context, or null, makes the call a no-op with no callback.
     */
    public static void call(Context context, String method, Bundle bundle, PluginCallback pluginCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("call.(Landroid/content/Context;Ljava/lang/String;Landroid/os/Bundle;Lcom/briretec/consult/plugin/PluginCallback;)V", new Object[] {context, method, bundle, pluginCallback});
        } else if (context != null && (context instanceof IPagePluginContainer)) {
            ((IPagePluginContainer) context).callMethod(method, bundle, pluginCallback);
        }
    }

    public void call(String method, Bundle bundle, PluginCallback pluginCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("call.(Ljava/lang/String;Landroid/os/Bundle;Lcom/briretec/consult/plugin/PluginCallback;)V", new Object[] {this, method, bundle, pluginCallback});
            return;
        }
        // Any exception from the lookup or the plugin run becomes a HY_FAILED "exception" result
        // instead of reaching the page.
        try {
            if (this.mContext == null) {
                fail(pluginCallback, "HY_FAILED", "page instance destroyed");
            } else if (TextUtils.isEmpty(method)) {
                fail(pluginCallback, "HY_PARAM_ERR", null);
            } else {
                BasePagePlugin plugin = getPlugin(method);
                if (plugin != null) {
                    plugin.executeSafe(bundle, pluginCallback);
                } else {
                    // Unlike fail(), this calls the callback directly, so a null callback throws
                    // here, and the catch below then goes to fail(), which skips the null
                    // callback.
                    pluginCallback.onResult(PagePluginResult.error("HY_NO_HANDLER", "不支持"));
                }
            }
        } catch (Exception unused) {
            fail(pluginCallback, "HY_FAILED", "exception");
        }
    }

    /**
     * A null callback is skipped, so the error is then dropped.
     */
    private void fail(PluginCallback pluginCallback, String type, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fail.(Lcom/briretec/consult/plugin/PluginCallback;Ljava/lang/String;Ljava/lang/String;)V", new Object[] {this, pluginCallback, type, msg});
        } else if (pluginCallback != null) {
            pluginCallback.onResult(PagePluginResult.error(type, msg));
        }
    }

    public BasePagePlugin getPlugin(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePagePlugin) ipChange.ipc$dispatch("getPlugin.(Ljava/lang/String;)Lcom/briretec/consult/plugin/BasePagePlugin;", new Object[] {this, name});
        } else if (this.mContext == null) {
            return null;
        } else {
            // Example: the first call for "Photo.viewPhoto" misses the cache, is built by the
            // register and stored, and a second call returns that same instance. A name that is
            // not registered is not stored, so it is looked up again on every call.
            BasePagePlugin plugin = this.entryMap.get(name);
            if (plugin == null) {
                plugin = PagePluginRegister.getPlugin(this.mContext, name);
                if (plugin != null) {
                    this.entryMap.put(name, plugin);
                }
            }
            return plugin;
        }
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[] {this});
            return;
        }
        // Only plugins already resolved through getPlugin receive lifecycle events.
        for (BasePagePlugin basePagePlugin : this.entryMap.values()) {
            basePagePlugin.onResume();
        }
    }

    public void onPause() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[] {this});
            return;
        }

        for (BasePagePlugin basePagePlugin : this.entryMap.values()) {
            basePagePlugin.onPause();
        }
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[] {this});
            return;
        }
        for (BasePagePlugin basePagePlugin : this.entryMap.values()) {
            basePagePlugin.onDestroy();
        }
        // Clearing the map and nulling the context together make a later getPlugin return null
        // rather than recreate plugins.
        this.entryMap.clear();
        this.mContext = null;
    }
}
