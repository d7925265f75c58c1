/*
 * Turns a router path into an intent for a Flutter page. It strips the "/flutter" prefix, records
 * the original URI in the queries, and builds the intent with an opaque flag taken from the
 * queries. It then tags the intent with the full router path and starts it with the request code
 * from the config. Any exception is logged and returned as a failed result rather than thrown.
 */
package com.taobao.alijk.router.processor;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.flutter.FlutterIntentFactory;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.handler.FlutterRouteHandler;
import com.briretec.router.core.util.RouteUtil;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouteProcessor implements FlutterRouteHandler {

    public static String pageNameExtraKey = "flutter_page_name_extra";
    public static String pageUrlExtraKey = "flutter_page_url_extra";

    @NonNull
    @Override
    public RouteResult route(@NonNull Context context, @NonNull String path, @NonNull Map<String, String> queries, @Nullable IntentConfig config) {
        try {
            String pagePath = path;
            if (path.startsWith("/flutter")) {
                // Drops the prefix and the following separator, e.g. "/flutter/home" becomes
                // "home".
                pagePath = path.substring(9);
            }
            if (queries == null) {
                queries = new HashMap<>();
            }
            String originUri = queries.get("originUri");
            // With no config, the request code handed to RouteUtil.startIntent is -1.
            int requestCode = config != null ? config.getRequestCode() : -1;
            queries.put(pageUrlExtraKey, originUri);
            boolean isOpaque = "".equalsIgnoreCase(queries.containsKey("opaque")
                    ? queries.get("opaque") : "1");
            Intent intent = FlutterIntentFactory.createFlutterIntent(context, pagePath, queries, isOpaque);
            // The full, unstripped path is stored so PageAlertListener can read it back as
            // ahRouterPath.
            intent.putExtra("ahRouterPath", path);
            RouteUtil.startIntent(context, intent, requestCode);
            return RouteResult.success();
        } catch (Throwable t) {
            LogFacade.error("FlutterRouteProcessor", t.getMessage());
            return RouteResult.fail(t.getMessage());
        }
    }

}
