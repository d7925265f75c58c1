/*
 * Contract for opening a URL under a given scheme; SystemIntentHandler implements it.
 */
package com.briretec.router.core.handler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.briretec.router.core.RouteResult;

public interface SchemeRouteHandler {
    @NonNull
    RouteResult routeScheme(@NonNull Context context, @NonNull String scheme, @NonNull String url);
}
