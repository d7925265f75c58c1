/*
 * Routes H5 bridge events to plugins by action name. register asks a plugin to list its actions
 * through an H5PluginFilter, records the plugin in a set and appends it to a list for each action.
 * dispatch looks up the list for an event's action and walks it twice, newest first: once with
 * intercept, then with handleEvent, stopping at the first true. unRegister removes a plugin from
 * the set and from every list, and onDestroy releases all plugins and empties both structures.
 */
package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * H5插件管理器
 *
 */
public class H5PluginManager {
	/**
	 * When this static hook is non-null, each method below hands its call and arguments to it
	 * under a signature string and returns the hook's result instead of running its own body.
	 */
	public static transient IpChange $ipChange;
    /**
     * Holds registered plugins; it is used to refuse duplicate registrations and to find the
     * plugins to release in onDestroy, and it relies on H5Plugin's equals and hashCode.
     */
    private Set<H5Plugin> mPluginSet = new HashSet<H5Plugin>();
    /**
     * Maps each action name to its plugins in registration order; dispatch reads each list from
     * the end, so later registrations go first.
     */
    private Map<String, List<H5Plugin>> mActionMap = new ConcurrentHashMap<String, List<H5Plugin>>();

    /**
     * 注册插件
     */
    public boolean register(H5Plugin plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("register.(Lcom/alipay/android/msp/ui/webview/plugin/H5Plugin;)Z", new Object[]{this, plugin})).booleanValue();
        }
        // A null plugin, or one already in the set, is refused with false, so a plugin is never
        // appended to the same lists twice.
        if (plugin == null || mPluginSet.contains(plugin))
            return false;

        boolean result = false;
        H5PluginFilter filter = new H5PluginFilter();
        // If onPrepare throws, the error is logged and the plugin is not registered at all.
        try {
            plugin.onPrepare(filter);
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
            return false;
        }

        Iterator<String> iterator = filter.iterator();
        // Only a plugin that declares at least one action goes into the set and makes register
        // return true; hasNext does not consume an element, so the loop below still sees the first
        // action.
        if (iterator.hasNext()) {
            result = true;
            mPluginSet.add(plugin);
        }

        while (iterator.hasNext()) {
            String action = iterator.next();
            // Empty action names are skipped rather than mapped.
            if (TextUtils.isEmpty(action))
                continue;
            List<H5Plugin> list = null;
            if (mActionMap.containsKey(action))
                list = mActionMap.get(action);
            else {
                list = new ArrayList<H5Plugin>();
                mActionMap.put(action, list);
            }
            list.add(plugin);
        }

        return result;
    }

    public boolean unRegister(H5Plugin plugin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("unRegister.(Lcom/alipay/android/msp/ui/webview/plugin/H5Plugin;)Z", new Object[]{this, plugin})).booleanValue();
        }
        // Returns false for null or for a plugin not in the set, leaving the action lists
        // untouched.
        if (plugin == null || !mPluginSet.contains(plugin))
            return false;

        mPluginSet.remove(plugin);

        Iterator<String> iter = mActionMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            List<H5Plugin> list = mActionMap.get(key);
            Iterator<H5Plugin> iters = list.iterator();
            while (iters.hasNext()) {
                H5Plugin val = iters.next();
                // Matching here is by reference, unlike the equals-based set lookup above.
                if (plugin == val) {
                    iters.remove();
                }
            }
            // Action keys left with no plugins are dropped, so dispatch then finds null rather
            // than an empty list.
            if (list.isEmpty()) {
                iter.remove();
            }
        }
        return true;
    }

    /**
     * 响应H5事件的入口
     */
    public boolean dispatch(Context context, H5Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatch.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z", new Object[]{this, context, event})).booleanValue();
        }
        // A null event, an empty action or no plugins for the action all return false, telling the
        // caller that nothing handled the event.
        if (event == null)
            return false;

        String action = event.action;
        if (TextUtils.isEmpty(action))
            return false;

        List<H5Plugin> list = mActionMap.get(action);
        if (list == null || list.isEmpty())
            return false;

        int size = list.size();
        // In this first pass any plugin, last registered first, may claim the event in intercept,
        // and a true return ends dispatch before any handleEvent runs. Example: with A and then B
        // registered for one action, the order is B.intercept, A.intercept, B.handleEvent,
        // A.handleEvent.
        for (int i = size - 1; i >= 0; i--) {
            H5Plugin plugin = list.get(i);
            boolean result = false;
            try {
                result = plugin.intercept(context, event);
            } catch (Throwable tr) {
                LogUtil.printExceptionStackTrace(tr);
            }
            if (result) {
                return true;
            }
        }

        // The second pass runs only when no plugin intercepted, again in reverse registration
        // order.
        for (int j = size - 1; j >= 0; j--) {
            H5Plugin plugin = list.get(j);

            boolean result = false;
            try {
                result = plugin.handleEvent(context, event);
            } catch (Throwable tr) {
                LogUtil.printExceptionStackTrace(tr);
            }

            if (result) {
                return true;
            }
        }
        return false;
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        Iterator<H5Plugin> iter = mPluginSet.iterator();
        while (iter.hasNext()) {
            H5Plugin plugin = iter.next();
            // Exceptions from onRelease are swallowed, so one failing plugin does not stop the
            // others from being released.
            try {
                plugin.onRelease();
            } catch (Throwable tr) {
            }
        }
        // Clearing both structures leaves the manager empty; plugins must be registered again to
        // receive events.
        mPluginSet.clear();
        mActionMap.clear();
    }

}
