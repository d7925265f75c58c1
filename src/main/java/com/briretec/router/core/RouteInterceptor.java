/*
 * Hook that RouterInternal runs in registration order before each route; the first true return
 * stops routing, and the route then reports success.
 */
package com.briretec.router.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RouteInterceptor {
    /**
     * 拦截路由
     * @return 返回true会拦截路由，false不会
     */
    boolean intercept(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig intentConfig);
}
