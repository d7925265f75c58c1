/*
 * Supplies the router with this app's handlers and key. getCacheProvider returns the native-page
 * handler, getRouteTable the Flutter-page handler, and getLogger the URI handler. Each getter
 * builds a new processor on every call, and the app key is a fixed string.
 */
package com.taobao.selvodor.router;

import androidx.annotation.NonNull;

import com.briretec.router.core.RouterConfig;
import com.briretec.router.core.handler.FlutterRouteHandler;
import com.briretec.router.core.handler.NativeRouteHandler;
import com.briretec.router.core.handler.UriRouteHandler;
import com.taobao.alijk.router.processor.FlutterRouteProcessor;
import com.taobao.alijk.router.processor.NativeRouteProcessor;
import com.taobao.alijk.router.processor.TinyAppRouteProcessor;

final class AppRouterConfig implements RouterConfig {
    @NonNull
    @Override
    public NativeRouteHandler getCacheProvider() {
        return new NativeRouteProcessor();
    }

    @NonNull
    @Override
    public FlutterRouteHandler getRouteTable() {
        return new FlutterRouteProcessor();
    }

    @NonNull
    @Override
    public UriRouteHandler getLogger() {
        return new TinyAppRouteProcessor();
    }

    @NonNull
    @Override
    public String getAppKey() {
        // A constant, not read from configuration.
        return "akdoctor";
    }
}
