/*
 * Keeps a process-wide table from plugin method names to plugin classes and builds a fresh,
 * initialized instance on each lookup. The table is a ConcurrentHashMap, so registration and
 * lookup may run on different threads. A later registration under the same name replaces the
 * earlier class.
 */
package com.briretec.consult.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PagePluginRegister {
    public static transient IpChange $ipChange;
    private static final Map<String, Class<? extends BasePagePlugin>> pluginCls = new ConcurrentHashMap();

    public static void registerPlugin(String name, Class<? extends BasePagePlugin> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerPlugin.(Ljava/lang/String;Ljava/lang/Class;)V", new Object[] {name, cls});
        } else if (!TextUtils.isEmpty(name) && cls != null) {
            pluginCls.put(name, cls);
        }
    }

    public static BasePagePlugin getPlugin(Context context, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePagePlugin) ipChange.ipc$dispatch("getPlugin.(Landroid/content/Context;Ljava/lang/String;)Lcom/briretec/consult/plugin/BasePagePlugin;", new Object[] {context, name});
        } else if (!pluginCls.containsKey(name)) {
            return null;
        } else {
            try {
                // Failures to instantiate are printed and turned into null, which the manager
                // reports as HY_NO_HANDLER.
                return createPlugin(context, pluginCls.get(name));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static BasePagePlugin createPlugin(Context context, Class<? extends BasePagePlugin> cls) throws InstantiationException, IllegalAccessException  {
        // Uses the no-argument constructor, and initialize runs before the instance is returned,
        // so the plugin has its context before any execute.
        BasePagePlugin newInstance = cls.newInstance();
        newInstance.initialize(context);
        return newInstance;
    }
}
