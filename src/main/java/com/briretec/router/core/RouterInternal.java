/*
 * Holds the static routing state that AHRouter drives: the config and DefaultRouter created by
 * setup, plus the interceptor and observer lists. route reports the request, checks the original
 * URL, falls back to the application context and runs the interceptors. It then notifies observers
 * of the start, calls the handler and notifies observers of the finish. Exceptions from each
 * interceptor or observer are caught one by one, shown as a toast, logged and reported, so one
 * failure does not stop the rest.
 */
package com.briretec.router.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.router.core.handler.impl.DefaultRouter;
import com.briretec.router.core.monitor.RouteResultMonitor;
import com.briretec.router.core.util.RouteCheckUtil;
import com.briretec.router.core.util.RouteLog;
import com.briretec.router.core.util.RouteMonitor;
import com.briretec.router.core.util.ToastUtil2;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护Router内部所需的一些数据及其初始化
 */
final class RouterInternal {
    private static RouterConfig routerConfig;
    /**
     * route needs setup to have run first; AHRouter only calls route after init.
     */
    private static RouteHandler routeHandler;
    /**
     * Each list is guarded by its own monitor while it is iterated or added to.
     */
    private static final List<RouteInterceptor> interceptors = new ArrayList<>();
    private static final List<RouteObserver> observers = new ArrayList<>();

    static {
        // Added in the static block, so RouteResultMonitor is notified before every observer
        // registered later.
        observers.add(new RouteResultMonitor());
    }

    /**
     * A later call would replace both the config and the handler; AHRouter calls this only from
     * its first init.
     */
    static void setup(@NonNull RouterConfig config) {
        routerConfig = config;
        routeHandler = new DefaultRouter(config);
    }

    @NonNull
    static RouteResult route(Context context, @NonNull AHUri uri, @Nullable IntentConfig intentConfig) {
        // 路由监控report
        RouteMonitor.reportRouteEvent("OPEN", "", uri);
        // 检查原始url
        RouteCheckUtil.checkAsync(uri.getOriginUrl());

        // A null context is replaced so that interceptors, observers and the handler receive the
        // application instead of null.
        if (context == null) {
            context = GlobalConfig.getApplication();
        }

        // 路由拦截
        if (intercept(context, uri, intentConfig)) {
            return RouteResult.success();
        }

        // 通知观察者路由开始
        notifyRouteStart(context, uri);
        // 走路由流程
        RouteResult routeResult = routeHandler.handle(context, uri, intentConfig);
        // 通知观察者路由结束
        notifyRouteFinish(context, uri, routeResult);
        return routeResult;
    }

    static void addInterceptor(RouteInterceptor interceptor) {
        // Null and equal duplicates are ignored, so registering the same interceptor twice runs it
        // once.
        if (interceptor == null || interceptors.contains(interceptor)) {
            return;
        }

        synchronized (interceptors) {
            interceptors.add(interceptor);
        }
    }

    private static boolean intercept(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig intentConfig) {
        synchronized (interceptors) {
            // 按顺序执行
            for (RouteInterceptor interceptor : interceptors) {
                if (interceptor == null) {
                    continue;
                }
                // An interceptor that throws leaves ret false, so the loop moves on to the next
                // interceptor.
                boolean ret = false;
                try {
                    ret = interceptor.intercept(context, uri, intentConfig);
                } catch (Throwable throwable) {
                    ToastUtil2.showToast(interceptor.getClass().getSimpleName() + " running exception: \n\n" + throwable.getMessage());
                    String msg = uri.getFinalUrl() + " intercept error: " + throwable.getMessage();
                    RouteLog.error("AHRouterInternal", msg);
                    RouteMonitor.reportMonitor("intercept", "error", uri.getFinalUrl(), msg);
                }
                // The first true return wins: with interceptors A, B and C where B returns true, C
                // never runs.
                if (ret) {
                    String msg = uri.getFinalUrl() + " intercepted by " + interceptor.getClass().getName();
                    RouteLog.info("AHRouterInternal", msg);
                    RouteMonitor.reportMonitor("intercept", "success", uri.getFinalUrl(), msg);
                    return true;
                }
            }
            return false;
        }
    }

    static void addObserver(RouteObserver observer) {
        // Same rule as addInterceptor: null and duplicate observers are skipped.
        if (observer == null || observers.contains(observer)) {
            return;
        }

        synchronized (observers) {
            observers.add(observer);
        }
    }

    private static void notifyRouteStart(@NonNull Context context, @NonNull AHUri uri) {
        synchronized (observers) {
            for (RouteObserver observer : observers) {
                // Each observer has its own try, so an exception from one does not stop later
                // observers from being notified.
                try {
                    if (observer != null) {
                        observer.onRouteStart(context, uri);
                    }
                } catch (Throwable throwable) {
                    ToastUtil2.showToast(observer.getClass().getSimpleName() + " running exception: \n\n" + throwable.getMessage());
                    String msg = uri.getFinalUrl() + " onRouterStart error: " + throwable.getMessage();
                    RouteLog.error("AHRouterInternal", msg);
                    RouteMonitor.reportMonitor("onRouterStart", "error", uri.getFinalUrl(), msg);
                }
            }
        }
    }

    private static void notifyRouteFinish(@NonNull Context context, @NonNull AHUri uri, @NonNull RouteResult routeResult) {
        synchronized (observers) {
            // Receives the handler's result and notifies observers in the same order as
            // notifyRouteStart.
            for (RouteObserver observer : observers) {
                try {
                    if (observer != null) {
                        observer.onRouteFinish(context, uri, routeResult);
                    }
                } catch (Throwable throwable) {
                    ToastUtil2.showToast(observer.getClass().getSimpleName() + " running exception: \n\n" + throwable.getMessage());
                    String msg = uri.getFinalUrl() + " onRouterFinish error: " + throwable.getMessage();
                    RouteLog.error("AHRouterInternal", msg);
                    RouteMonitor.reportMonitor("onRouterFinish", "error", uri.getFinalUrl(), msg);
                }
            }
        }
    }
}
