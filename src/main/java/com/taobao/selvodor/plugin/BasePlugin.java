/*
 * Routes Flutter method-channel calls by method name to executor classes that were registered
 * earlier and are only created on first use. initPlugin must run before registerPlugin, which maps
 * a method name to a class. On each call, onMethodCall looks for a cached executor; if there is
 * none, it instantiates the registered class, caches it and passes it the call and its result.
 * Subclasses supply only the plugin name, which appears in log lines.
 */
package com.taobao.selvodor.plugin;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePlugin implements MethodChannel.MethodCallHandler {
    // Plugin和对应的实体类Class定义<MethodName,Class>
    public Map<String, Class> pluginClasses;
    // 已实例化的Plugin执行者<MethodName,PluginExecutor>
    public Map<String, PluginExecutor> pluginExecutors;

    public BasePlugin() {

    }

    /**
     * Replaces both maps, so calling it again drops every registration and every cached executor.
     */
    public void initPlugin() {
        Log.d("selvodor_plugin#", this.getClass().getName() + " initPlugin Called ");
        pluginClasses = new HashMap<String, Class>();
        pluginExecutors = new HashMap<String, PluginExecutor>();
    }

    public abstract String getPluginName();

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String methodName = call.method;
        String pluginName = getPluginName();
        Log.d("selvodor_plugin#", pluginName + " " + methodName + "  called");
        // Each method name gets at most one executor instance, and later calls reuse it.
        PluginExecutor pluginimpl = pluginExecutors.get(methodName);
        if (pluginimpl == null) {
            Class clazz = pluginClasses.get(methodName);
            // Unknown method names are only logged, and result is left untouched.
            if (clazz == null) {
                Log.e("selvodor_plugin#", pluginName + " not register method: " + methodName);
                return;
            }
            //实例化
            try {
                // Needs an accessible no-arg constructor. If construction fails, or the class is
                // not a PluginExecutor, the error is logged, nothing is cached and the call ends
                // there.
                Object classInstance = clazz.newInstance();
                if (classInstance instanceof PluginExecutor) {
                    pluginimpl = (PluginExecutor) classInstance;
                    pluginExecutors.put(methodName, pluginimpl);
                } else {
                    Log.e("selvodor_plugin#", pluginName + " " + methodName + " called Error! " + clazz.getName() + " is not IPluginExecutor Class!");
                    return;
                }

            } catch (Exception e) {
                Log.e("selvodor_plugin#", pluginName + " " + methodName + " called Error! " + clazz.getName() + " newInstance Exception：" + e.toString());
                return;
            }

        }
        pluginimpl.execute(call, result);
    }

    public boolean registerPlugin(String methodName, Class clazz) {
        String pluginName = getPluginName();
        // Registering before initPlugin returns false instead of failing on a null map.
        if (pluginClasses == null ||
                pluginExecutors == null) {
            Log.e("selvodor_plugin#", pluginName + " is not initialized!");
            return false;
        }
        // Registering the same name again replaces the class, but an executor already cached for
        // that name keeps being used.
        pluginClasses.put(methodName, clazz);
        return true;
    }
}
