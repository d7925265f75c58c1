/*
 * Dispatches a route by its exact URI scheme to one of three handlers registered in a map at
 * construction. The web schemes go to a host redirect, the two app schemes to RouteUrlInterceptor,
 * and the link scheme to AklinkInterceptor. Each handler either rewrites the URI, reopens it
 * through AHRouter and returns true, or returns false so the route is left alone. The app-scheme
 * handler can also bring an already open consultation chat to the front instead of opening a new
 * page. Empty or unregistered schemes are not handled.
 */
package com.taobao.selvodor.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.router.core.AHRouter;
import com.briretec.router.core.AHUri;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteInterceptor;
import com.briretec.router.core.util.RouteLog;
import com.briretec.router.core.util.RouteMonitor;
import com.briretec.router.core.util.RouteUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handle router with scheme
 */

public class SchemeRouteInterceptor implements RouteInterceptor {

    /**
     * Keyed by exact, case-sensitive scheme strings. It is filled only in the constructor and read
     * only by findHandler.
     */
    private final Map<String, SchemeHandler> handlers;

    public SchemeRouteInterceptor() {
        handlers = new HashMap<>();
        // One handler instance serves both web schemes and another serves both app schemes, since
        // the handlers keep no state of their own.
        HostRedirectInterceptor hostRedirectInterceptor = new HostRedirectInterceptor();
        handlers.put("http", hostRedirectInterceptor);
        handlers.put("https", hostRedirectInterceptor);

        RouteUrlInterceptor routeUrlInterceptor = new RouteUrlInterceptor();
        handlers.put("akdoctor", routeUrlInterceptor);
        handlers.put("selvodor", routeUrlInterceptor);

        handlers.put("aklink", new AklinkInterceptor());

    }

    @Override
    public boolean intercept(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig config) {
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        SchemeHandler handler = findHandler(scheme);
        if (handler != null) {
            // The handler's result is passed through unchanged, so false means that no handler
            // took the route.
            return handler.handle(context, uri, config);
        }
        return false;
    }

    @Nullable
    private SchemeHandler findHandler(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        return handlers.get(scheme);
    }

    private static class RouteUrlInterceptor implements SchemeHandler {

        @Override
        public boolean handle(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig config) {
            // A URI without a path is always consumed. Its "url" query parameter is opened if
            // present; otherwise a fixed home portal page is opened.
            if (TextUtils.isEmpty(uri.getPath())) {
                String link = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(link)) {
                    RouteLog.info("RouteUrlInterceptor", uri.getFinalUri() + " param url=" + link);
                    AHRouter.open(context, link, config);
                } else {
                    String url = "akdoctor://page.app.example/portal?page=home";
                    AHRouter.open(context, url, config);
                }
                return true;
            }
            // The selvodor scheme is rewritten to the akdoctor scheme and the fixed page
            // authority, keeping path and query. The URL is then reopened so it is routed again
            // under the new scheme.
            if (TextUtils.equals(uri.getScheme(), "selvodor")) {
                Uri finalUri = uri.getFinalUri();
                Uri.Builder builder = finalUri.buildUpon();
                builder.scheme("akdoctor");
                builder.authority("page.app.example");

                String url = builder.build().toString();
                RouteLog.info("RouteUrlInterceptor", finalUri + " convert to " + url);
                AHRouter.open(context, url, config);
                return true;
            }
            //如果页面已经打开，则打开new Intent
            if ("/paidConsultationDetail".equals(uri.getPath())
                    || "/phoneConsultationDetail".equals(uri.getPath())
                    || "/consultMessage".equals(uri.getPath())
                    || "/consultDetail".equals(uri.getPath())) {
                List<Activity> list = ActivityStack.getInstance().getActivities();
                // Only the first chat activity found in the stack is examined; if its session
                // differs, the method returns false without checking later ones.
                if (ActivityStack.getInstance().containsActivity("com.briretec.consult.activity.DoctorConsultChatActivity")) {
                    for (int j = 0; j < list.size(); j++) {
                        Activity activity = list.get(j);
                        if ("com.briretec.consult.activity.DoctorConsultChatActivity".equals(activity.getClass().getName())) {
                            // Stays empty when the activity has no intent or no "sessionId" extra,
                            // which makes the session test fail and the method return false.
                            String sessionId = "";
                            if (activity != null && activity.getIntent() != null) {
                                sessionId = activity.getIntent().getStringExtra("sessionId");
                            }
                            if (!TextUtils.isEmpty(sessionId) && sessionId.equals(uri.getQueryParameter("sessionId"))) {
                                Intent intent = new Intent();
                                intent.setClassName(context.getPackageName(), "com.briretec.consult.activity.DoctorConsultChatActivity");
                                // NEW_TASK lets startActivity work from a non-activity context,
                                // and CLEAR_TOP removes the activities above the existing chat
                                // page in its task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Bundle bundle = new Bundle();
                                // Every non-empty query value becomes a string extra, with "ext"
                                // renamed to "ext_info". For example, "?sessionId=42&ext=abc&x="
                                // yields sessionId=42 and ext_info=abc and drops x.
                                Map<String, String> queryMap = uri.getQueryMap();
                                if (queryMap != null) {
                                    for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                                        String key = entry.getKey();
                                        String value = entry.getValue();
                                        if ("ext".equals(key)) {
                                            key = "ext_info";
                                        }
                                        if (!TextUtils.isEmpty(value)) {
                                            bundle.putString(key, value);
                                        }
                                    }
                                }
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                return true;
                            }
                            return false;
                        }
                    }
                }
            }

            // Paths that meet neither rule, and consultation paths without a matching open chat,
            // are left to other handling.
            return false;
        }
    }

    /**
     * Handles only the one fixed mobile-site host; any other web host returns false.
     */
    private static class HostRedirectInterceptor implements SchemeHandler {

        @Override
        public boolean handle(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig config) {
            String host = uri.getHost();
            if (TextUtils.equals("m.site.example", host)) {
                // Scheme and authority are replaced with the app scheme and page authority while
                // path and query are kept, so the web link opens as the matching in-app route.
                Uri finalUri = uri.getFinalUri();
                Uri.Builder builder = finalUri.buildUpon();
                builder.scheme("akdoctor");
                builder.authority("page.app.example");

                String url = builder.build().toString();
                RouteLog.info("RouteUrlInterceptor", finalUri + " convert to " + url);
                AHRouter.open(context, url, config);
                return true;
            }
            return false;
        }
    }

    /**
     * The contract shared by the handlers is to return true when the route was consumed.
     */
    private interface SchemeHandler {

        boolean handle(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig config);
    }

    private static class AklinkInterceptor implements SchemeHandler {

        @Override
        public boolean handle(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig config) {
            if (TextUtils.equals(uri.getScheme(), "aklink")) {
                String path = uri.getPath();

                // A non-empty "action" query parameter takes precedence over the path.
                String action = uri.getQueryMap().get("action");
                if (!TextUtils.isEmpty(action)) {
                    return handleAction(context, action, uri, config);
                } else if (path != null) {
                    Uri finalUri = uri.getFinalUri();
                    Uri.Builder builder = finalUri.buildUpon();
                    // 33 is the length of this prefix including its slash, so "/<prefix>/detail"
                    // keeps "/detail".
                    if (path.startsWith("/eae327430a4af471bd310e984981ac1c")) {
                        builder.path(path.substring(33));
                    }
                    builder.scheme(null);
                    builder.authority(null);

                    String url = builder.build().toString();
                    RouteLog.info("AklinkInterceptor", finalUri + " convert to " + url);
                    AHRouter.open(context, url, config);
                    return true;
                }

            }
            // A link with neither an action nor a path is not handled.
            return false;
        }

        private boolean handleAction(@NonNull Context context, @NonNull String action, @NonNull AHUri uri, @Nullable IntentConfig config) {

            // Holds every query parameter of the link, not only coupon data; each action reads its
            // own key from it.
            Map<String, String> couponMap = uri.getQueryMap();
            switch (action) {
                case "open_biz":
                    String url = couponMap.get("biz");
                    // A missing target is reported as a failure but still consumed with true, so
                    // the broken link opens nothing else.
                    if (TextUtils.isEmpty(url)) {
                        RouteMonitor.reportFailure(uri.getOriginUrl(), "action is open_biz but biz is empty!");
                        return true;
                    }
                    // Targets under "/flutter/" are consumed without opening anything.
                    if (url.startsWith("/flutter/")) {
                        return true;
                    }
                    if (couponMap.containsKey("bizExtraParams")) {
                        // The extra-parameter string is removed from the query map and parsed by
                        // RouteUtil.parseMap into a string map, which is passed to the opened
                        // route.
                        String bizExtraParams = couponMap.remove("bizExtraParams");
                        Map<String, String> parseParams = RouteUtil.parseMap(bizExtraParams, String.class);
                        AHRouter.open(context, url, parseParams, config);
                    } else {
                        AHRouter.open(context, url, config);
                    }
                    return true;
                case "open_url":
                    String openUrl = couponMap.get("url");
                    // Follows the same rule as open_biz: an empty "url" is reported and consumed.
                    if (TextUtils.isEmpty(openUrl)) {
                        RouteMonitor.reportFailure(uri.getOriginUrl(), "action is open_url but url is empty!");
                        return true;
                    }
                    AHRouter.open(context, openUrl, config);
                    return true;
                case "tinyapp":
                    Uri finalUri = uri.getFinalUri();
                    Uri.Builder builder = finalUri.buildUpon();
                    builder.path("/tinyapp");
                    builder.scheme(null);
                    builder.authority(null);
                    String url2 = builder.build().toString();
                    RouteLog.info("AklinkInterceptor", finalUri + " convert to " + url2);
                    AHRouter.open(context, url2, config);
                    return true;
            }

            // Unknown actions return false, so the route stays unhandled.
            return false;
        }
    }
}
