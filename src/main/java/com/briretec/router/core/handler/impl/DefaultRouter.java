/*
 * Sends an AHUri to a destination chosen by its scheme and path. handle picks the branch. A URI
 * with no scheme, or with the configured app key as its scheme, is routed by path. http/https URLs
 * are wrapped for the native "/web/openUrl" route, and any other scheme goes to
 * SystemIntentHandler. Path routing then sends "/web", "/tinyapp", "/flutter…" and every other
 * path to its own target, each taken from routerConfig.
 */
package com.briretec.router.core.handler.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.router.core.AHRouter;
import com.briretec.router.core.AHUri;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteHandler;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.RouterConfig;
import com.briretec.router.core.handler.SchemeRouteHandler;

import java.util.HashMap;
import java.util.Map;

public class DefaultRouter implements RouteHandler {

    /**
     * The config's getters are called on each route, not once at construction.
     */
    @NonNull
    private final RouterConfig routerConfig;
    @NonNull
    private final SchemeRouteHandler schemeHandler;

    public DefaultRouter(@NonNull RouterConfig config) {
        routerConfig = config;
        // Each router builds its own SystemIntentHandler for schemes that are neither web nor the
        // app key.
        schemeHandler = new SystemIntentHandler();
    }

    @NonNull
    @Override
    public RouteResult handle(@NonNull Context context, @NonNull AHUri ahUri, @Nullable IntentConfig intentConfig) {
        final String scheme = ahUri.getScheme();
        // A scheme-less URI counts as an in-app path. Its full URL is added as the originUri query
        // parameter first, which the app-key branch below does not do.
        if (TextUtils.isEmpty(scheme)) {
            ahUri.addQueryParameter("originUri", ahUri.getFinalUrl());
            return routeByPath(context, ahUri.getPath(), ahUri, intentConfig);
        }
        switch(scheme){
            case "http":
            case "https":
                return routeWebUrl(context, ahUri.getFinalUrl(), intentConfig);
            default:
                if (TextUtils.equals(routerConfig.getAppKey(), scheme)) {
                    return routeByPath(context, ahUri.getPath(), ahUri, intentConfig);
                }
                // Foreign schemes receive the original URL, not getFinalUrl.
                return schemeHandler.routeScheme(context, scheme, ahUri.getOriginUrl());
        }
    }

    @NonNull
    private RouteResult routeByPath(@NonNull Context context, String path, @NonNull AHUri ahUri, @Nullable IntentConfig intentConfig) {
        // "/web" and "/tinyapp" match ignoring case, but "/flutter" is a case-sensitive prefix. So
        // "/flutterHome" goes to Flutter and "/Flutter/home" falls through to routeNative.
        if (TextUtils.isEmpty(path)) {
            return RouteResult.fail("path is empty!");
        } else if (path.equalsIgnoreCase("/web")) {
            // Hands the url query parameter to AHRouter.open, so the embedded URL is opened as its
            // own link rather than as this path.
            return AHRouter.open(context, ahUri.getQueryParameter("url"), intentConfig);
        } else if (path.equalsIgnoreCase("/tinyapp")) {
            return routeTinyApp(context, ahUri, intentConfig);
        } else if (path.startsWith("/flutter")) {
            return routeFlutter(context, path, ahUri.getQueryMap(), intentConfig);
        }
        return routeNative(context, path, ahUri.getQueryMap(), intentConfig);
    }

    @NonNull
    private RouteResult routeWebUrl(@NonNull Context context, String url, @Nullable IntentConfig intentConfig) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);

        return routeNative(context, "/web/openUrl", params, intentConfig);
    }

    @NonNull
    private RouteResult routeTinyApp(@NonNull Context context, @NonNull AHUri ahUri, @Nullable IntentConfig intentConfig) {
        // A tiny-app link without appId fails here, before the object from getLogger() is asked to
        // route the final URI.
        final String appId = ahUri.getQueryParameter("appId");
        if (TextUtils.isEmpty(appId)) {
            return RouteResult.fail("小程序链接缺少参数appId");
        }
        return routerConfig.getLogger().routeUri(context, ahUri.getFinalUri(), intentConfig);
    }

    @NonNull
    private RouteResult routeFlutter(@NonNull Context context, String path, Map<String, String> queryMap, @Nullable IntentConfig intentConfig) {
        if (TextUtils.isEmpty(path)) {
            return RouteResult.fail("path is empty!");
        }
        // Flutter paths keep the full path and query map and go to the object from
        // getRouteTable().
        return routerConfig.getRouteTable().route(context, path, queryMap, intentConfig);
    }

    @NonNull
    private RouteResult routeNative(@NonNull Context context, String path, Map<String, String> queryMap, @Nullable IntentConfig intentConfig) {
        if (TextUtils.isEmpty(path)) {
            return RouteResult.fail("path is empty!");
        }
        // Every other path, and wrapped web URLs, go to the object from getCacheProvider().
        return routerConfig.getCacheProvider().route(context, path, queryMap, intentConfig);
    }
}
