/*
 * Contract for routing a native path, given its string parameters and optional intent settings, to
 * a RouteResult that is never null.
 */
package com.briretec.router.core.handler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteResult;

import java.util.Map;

public interface NativeRouteHandler {
    @NonNull
    RouteResult route(@NonNull Context context, @NonNull String path, @NonNull Map<String, String> params, @Nullable IntentConfig intentConfig);
}
