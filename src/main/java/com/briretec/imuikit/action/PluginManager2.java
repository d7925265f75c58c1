/*
 * Routes named requests from one chat page to plugins. Each plugin is looked up first under the
 * current page type and then under Default, created through PluginRegistry, and cached by name.
 * Failures at any step, including exceptions thrown by handleRequest, become failure results for
 * the callback. Lifecycle events go to every cached plugin, and onDestroy empties the cache and
 * drops the host so that later routes fail.
 */
package com.briretec.imuikit.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.imuikit.chat.ChatContext;
import com.taobao.alijk.adapter.consult.LifecycleCallbacks;

import java.util.HashMap;
import java.util.Map;

public class PluginManager2 implements LifecycleCallbacks {

    /**
     * Keyed by name only, so a plugin cached under one page type is reused after setPageType, or
     * for a Default lookup of the same name.
     */
    private Map<String, BasePagePlugin> pluginCache = new HashMap<>();

    private String pageType;

    private ChatContext host;

    public PluginManager2(ChatContext host, String pageType) {
        this.host = host;
        this.pageType = pageType;
    }

    public void route(String name, Bundle params, PluginCallback callback) {

        try {
            if (host == null || host.getContext() == null) {
                reportError(callback, "RET_CODE_FAILED", "page instance destroyed");
                return;
            }

            // An empty or null name is rejected with a parameter error and a null reason.
            if (TextUtils.isEmpty(name)) {
                reportError(callback, "RET_CODE_PARAM_ERR", null);
                return;
            }


            BasePagePlugin plugin = getOrCreatePlugin(pageType, name);
            if (plugin == null) {
                plugin = getOrCreatePlugin("Default", name);
            }
            if (plugin == null) {
                PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_NO_HANDLER", ""));
                return;
            }

            // The boolean returned by handleRequest is ignored; plugins report through the
            // callback themselves.
            plugin.handleRequest(params, callback);
        } catch (Exception e) {
            reportError(callback, "RET_CODE_FAILED", "exception");
        }


    }

    private void reportError(PluginCallback callback, String code, String message) {
        if(callback != null) {
            PluginCallback.deliver(callback, CallbackResult.failure(code, message));
        }
    }

    private BasePagePlugin getOrCreatePlugin(String pageType, String name) {
        if (host == null) {
            return null;
        }

        BasePagePlugin plugin = pluginCache.get(name);
        if (plugin == null) {
            plugin = PluginRegistry.createPlugin(host, pageType, name);
            if (plugin != null) {
                pluginCache.put(name, plugin);
            }
        }
        return plugin;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onResume() {
        for (BasePagePlugin plugin : pluginCache.values()) {
            plugin.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BasePagePlugin plugin : pluginCache.values()) {
            plugin.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (BasePagePlugin plugin : pluginCache.values()) {
            plugin.onDestroy();
        }

        pluginCache.clear();
        // With host null, route answers page instance destroyed and getOrCreatePlugin returns null
        // from then on.
        host = null;
    }
}
