/*
 * Runs PHA framework setup once, unless n.d() reports it already done. It passes n.a the init
 * parameters, the container factory, the mtop plugin provider and the pooled executor, then
 * registers PHABridgePlugin with WindVane under two names. getExecutor lazily builds the shared
 * pool that BootExecutor submits to.
 */
package com.uc.alijkwebview.pha;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.Log;

import com.taobao.selvodor.webview.WebViewSdkInitializer;
import com.taobao.pha.core.j_2;
import com.uc.alijkwebview.pha.jsbridge.PHABridgePlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PHAInitializer {

    private static ExecutorService executor;

    static ExecutorService getExecutor() {
        if (executor == null) {
            // The pool keeps 4 core threads and grows toward 20 only after the 1024-slot queue is
            // full. Extra threads time out after 60 idle seconds. Once both pool and queue are
            // full, tasks are rejected with the default AbortPolicy.
            executor = new ThreadPoolExecutor(4, 20, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1024), new BootThreadFactory());
        }
        return executor;
    }

    /**
     * 初始化PHA框架。
     */
    public static void initialize(Application application) {
        if (!com.taobao.pha.core.n.d()) {
            Log.i("PHAInitializer", "Run initialize at " + System.currentTimeMillis());

            com.taobao.pha.core.n.a(application, new j_2.a_2().a(buildInitParams()).a(new ContainerFactory()).
                    a(new MtopPluginProvider()).a(new BootExecutor()).a(), new DefaultPHAListener());
            // 注册pha jsbridge
            WVPluginManager.registerPlugin("PHAJSBridge", PHABridgePlugin.class);
            // The same plugin class is bound under both bridge names, so calls to either name
            // reach PHABridgePlugin.
            WVPluginManager.registerPlugin("PHABridge", PHABridgePlugin.class);

            Log.i("PHAInitializer", "Successfully initialized.");
        }
    }

    private static Map<String, String> buildInitParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appGroup", "AliApp");
        // appName is read from WebViewSdkInitializer each time the parameters are built.
        params.put("appName", WebViewSdkInitializer.getInstance().getAppTag());
        return params;
    }

}
