/*
 * Contract for routing a whole Uri, with optional intent settings, to a RouteResult that is never
 * null.
 */
package com.briretec.router.core.handler;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteResult;

public interface UriRouteHandler {
    @NonNull
    RouteResult routeUri(@NonNull Context context, @NonNull Uri uri, @Nullable IntentConfig intentConfig);
}
