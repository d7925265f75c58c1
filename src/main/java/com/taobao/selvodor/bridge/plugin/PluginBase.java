/*
 * Base for channel handlers that route each Dart method name to an IPluginExecutor. Subclasses
 * name their channel and fill executorClassMap in initPlugin. onMethodCall uses a cached executor
 * if one exists; otherwise it creates one from the registered class by reflection, caches it and
 * calls execute. initPlugin must run first, because both maps start out null.
 */
package com.taobao.selvodor.bridge.plugin;

import android.util.Log;

import com.taobao.selvodor.bridge.executor.IPluginExecutor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public abstract class PluginBase implements MethodChannel.MethodCallHandler {
    public static final String PLUGIN_TAG = "selvodor_plugin#";
    /**
     * Maps a method name to an executor class. Each class needs an accessible no-argument
     * constructor, since newInstance creates it.
     */
    public Map<String, Class> executorClassMap;
    public Map<String, IPluginExecutor> executorObjMap;

    public abstract String getChannel();

    public void initPlugin(){
        Log.d(PLUGIN_TAG, getClass().getName() + " initPlugin Called ");
        executorClassMap = new HashMap<String, Class>();
        executorObjMap = new HashMap<String, IPluginExecutor>();
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        String channel = getChannel();
        Log.d(PLUGIN_TAG, channel + " " + method + "  called");
        // executors are created lazily and cached per method name
        IPluginExecutor pluginExecutor = executorObjMap.get(method);
        if (pluginExecutor == null) {
            Class executorClass = executorClassMap.get(method);
            // An unknown method is logged, and the call returns without using result.
            if (executorClass == null) {
                Log.e(PLUGIN_TAG, channel + " not register method: " + method);
                return;
            }
            try {
                Object executor = executorClass.newInstance();
                // Only a class implementing IPluginExecutor is cached. Any other class, or a
                // constructor failure, is logged and tried again on the next call, because nothing
                // was stored.
                if (executor instanceof IPluginExecutor) {
                    pluginExecutor = (IPluginExecutor) executor;
                    executorObjMap.put(method, pluginExecutor);
                } else {
                    Log.e(PLUGIN_TAG, channel + " " + method + " called Error! " + executorClass.getName() + " is not IPluginExecutor Class!");
                    return;
                }
            } catch (Exception e) {
                Log.e(PLUGIN_TAG, channel + " " + method + " called Error! " + executorClass.getName() + " newInstance Exception：" + e.toString());
                return;
            }
        }
        pluginExecutor.execute(methodCall, result);
    }

    public boolean registerMethod(String methodName, String executorClassFullName){
        String channel = getChannel();
        try {
            Log.d(PLUGIN_TAG, channel + " registerMethod className: " + executorClassFullName);
            Class<?> calss = Class.forName(executorClassFullName);
            // Class.forName failures, such as an unknown class name, are caught and logged, and
            // the method returns false.
            return registerMethod(methodName, calss);
        } catch (Exception e) {
            Log.d(PLUGIN_TAG, channel + " registerMethod exception: " + e);
        }
        Log.d(PLUGIN_TAG, channel + " registerMethod failed");
        return false;
    }

    public boolean registerMethod(String methodName, Class executorClass){
        String channel = getChannel();
        if (executorClassMap == null || executorObjMap == null) {
            Log.e(PLUGIN_TAG, channel + " is not initialized!");
            return false;
        }
        // Registering a name again replaces its class. A method that has already been called keeps
        // its cached executor in executorObjMap, so the new class is not used for it.
        executorClassMap.put(methodName, executorClass);

        return true;
    }

}
