/*
 * Static entry point for routing. init configures the underlying router library and RouterInternal
 * once. The open overloads parse a URL string into an AHUri, merge any extra query parameters into
 * it and hand it to RouterInternal.route. An open made before init fails and is remembered in
 * pendingUri and pendingConfig; only the latest such request is kept, and init replays it through
 * RouterInitTask. Interceptors and observers registered here are forwarded to RouterInternal.
 */
package com.briretec.router.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.router.core.util.RouteMonitor;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class AHRouter {

    /**
     * Each open made before init writes here, so a later pending request overwrites an earlier
     * one; RouterInitTask reads these fields.
     */
    static AHUri pendingUri;
    static IntentConfig pendingConfig;
    /**
     * Volatile so that open, which is not synchronized, sees the value set inside the synchronized
     * init.
     */
    private static volatile boolean initialized;

    /**
     * 初始化
     */
    public synchronized static void init(@NonNull RouterConfig routerConfig) {
        init(routerConfig, GlobalConfig.isDebuggable());
    }

    public synchronized static void init(@NonNull RouterConfig routerConfig, boolean isDebug) {
        // A second init is ignored, including its config and its debug flag.
        if (initialized) {
            return;
        }

        // The two extra calls run only in debug mode, before the library receives the application.
        if (isDebug) {
            com.alibaba.android.arouter.b.a_2.b();
            com.alibaba.android.arouter.b.a_2.d();
        }

        com.alibaba.android.arouter.b.a_2.a(GlobalConfig.getApplication());
        RouterInternal.setup(routerConfig);

        // Set before the replay is posted, so the replayed open reaches RouterInternal.route
        // instead of being stored as pending again.
        initialized = true;

        //效应初始化前，但无论如何都需要执行的路由请求
        if (pendingUri != null) {
            MainThreadExecutor2.getInstance().post(new RouterInitTask());
        }
    }

    @NonNull
    public static RouteResult open(Context context, String uri) {
        return open(context, uri, null, null);
    }

    @NonNull
    public static RouteResult open(Context context, String uri, @Nullable IntentConfig config) {
        return open(context, uri, null, config);
    }

    @NonNull
    public static RouteResult open(Context context, String uri, @Nullable Map<String, String> params) {
        return open(context, uri, params, null);
    }

    @NonNull
    public static RouteResult open(Context context, String uri, @Nullable Map<String, String> params, @Nullable IntentConfig intentConfig) {
        RouteMonitor.reportMonitor("open", "start", uri, "params: " + params);
        // Null or empty strings fail before parsing and are never stored as pending.
        if (TextUtils.isEmpty(uri)) {
            return RouteResult.fail("uri is empty!");
        }

        AHUri ahUri = AHUri.parse(uri);
        // Entries whose keys already appear in the URL overwrite the parsed values.
        if (params != null) {
            ahUri.addQueryParameters(params);
        }
        return open(context, ahUri, intentConfig);
    }

    @NonNull
    public static RouteResult open(Context context, @NonNull AHUri uri, @Nullable IntentConfig intentConfig) {
        if (!initialized) {
            pendingUri = uri;
            pendingConfig = intentConfig;
            RouteMonitor.reportMonitor("open", "start", uri.getOriginUrl(), "Please call AHRouter.init() first!");
            return RouteResult.fail("Please call AHRouter.init() first!");
        }
        return RouterInternal.route(context, uri, intentConfig);
    }

    /**
     * 打开分享弹层页面，opaque 参数固定为 0
     */
    public static RouteResult openShareDialog(Context context, Map<String, String> params) {
        if(params == null){
            params = new HashMap<>();
        }
        // Overwrites any existing opaque value and writes it into the caller's map when one is
        // given. The route then runs from the application context, not the passed context.
        params.put("opaque", "0");
        return open(GlobalConfig.getApplication(), "/flutter/shareDialogPage", params);
    }

    /**
     * 添加路由拦截器，拦截逻辑可以通过返回true中断主流程
     *
     * @param interceptors 路由拦截器
     */
    public static void registerInterceptor(RouteInterceptor interceptors) {
        RouterInternal.addInterceptor(interceptors);
    }

    /**
     * 添加路由观察者，可以观察路由启动以及结束
     *
     * @param observers 路由观察者
     */
    public static void registerObserver(RouteObserver observers) {
        RouterInternal.addObserver(observers);
    }
}
