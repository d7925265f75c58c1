/*
 * Listener that RouterInternal notifies before and after the route handler runs; neither callback
 * fires when an interceptor stops the route.
 */
package com.briretec.router.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface RouteObserver {
    /**
     * 路由开始，在拦截器之后执行
     */
    void onRouteStart(@NonNull Context context, @NonNull AHUri uri);

    /**
     * 路由结束
     */
    void onRouteFinish(@NonNull Context context, @NonNull AHUri uri, @NonNull RouteResult routeResult);
}
