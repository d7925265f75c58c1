/*
 * Supplies RouterInternal.setup with an app key and three handlers; setup passes the whole config
 * to a DefaultRouter, which performs the routes.
 */
package com.briretec.router.core;

import androidx.annotation.NonNull;

import com.briretec.router.core.handler.FlutterRouteHandler;
import com.briretec.router.core.handler.NativeRouteHandler;
import com.briretec.router.core.handler.UriRouteHandler;

public interface RouterConfig {

    @NonNull
    String getAppKey();

    @NonNull
    UriRouteHandler getLogger();

    @NonNull
    NativeRouteHandler getCacheProvider();

    @NonNull
    FlutterRouteHandler getRouteTable();
}
