/*
 * Opens URLs whose scheme belongs to another app by firing an ACTION_VIEW intent. routeScheme
 * wraps the launch in a SystemIntentTask and hands it to SchemeWhitelist.checkScheme. A null
 * return becomes success; a message or a thrown exception becomes failure. When the task runs,
 * openSystemIntent first reads the whitelist entry for the scheme. If the named app's package is
 * not installed, it stops with a toast.
 */
package com.briretec.router.core.handler.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.briretec.router.core.RouteResult;
import com.briretec.router.core.handler.SchemeRouteHandler;
import com.briretec.router.core.util.RouteMonitor;
import com.briretec.router.core.util.RouteUtil;
import com.briretec.router.core.util.SchemeWhitelist;

import java.util.List;
import java.util.Map;

public class SystemIntentHandler implements SchemeRouteHandler {
    @NonNull
    @Override
    public RouteResult routeScheme(@NonNull final Context context, @NonNull final String scheme, @NonNull final String url) {
        // The result reflects only checkScheme's return value and exceptions. A stop for a missing
        // app inside the task is not reported back through it.
        try {
            // a null message means no error
            String errMessage = SchemeWhitelist.checkScheme(context, scheme, new SystemIntentTask(this, context, url, scheme), null);
            return errMessage == null ? RouteResult.success() : RouteResult.fail(errMessage);
        } catch (Exception e) {
            return RouteResult.fail(e.getMessage());
        }
    }

    /**
     * Whitelist entries are lists: index 1 holds the app name and index 2 the package name.
     * Example: an entry with two items yields an empty package, so no install check runs and false
     * is returned. A scheme with no entry also returns false.
     */
    private boolean interceptIfAppMissing(@NonNull final Context context, String uri, @NonNull String scheme) {
        Map whitelist = SchemeWhitelist.getWhitelist();
        List<String> schemeInfo = (List<String>) whitelist.get(scheme);
        if (schemeInfo != null) {
            final String appName = schemeInfo.size() > 1 ? schemeInfo.get(1) : "";
            final String pkgName = schemeInfo.size() > 2 ? schemeInfo.get(2) : "";
            if (!TextUtils.isEmpty(pkgName)) {
                // check app is installed
                if (!RouteUtil.isAppInstalled(context, pkgName)) {
                    // The missing app is reported to monitoring before the user sees the toast.
                    RouteMonitor.reportMonitor("handleSystemIntent", "failed", uri, "用户手机未安装" + appName + "App");
                    Toast.makeText(context.getApplicationContext(), "您没有安装" + appName + "App", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }

        return false;
    }

    final void openSystemIntent(Context context, String uri, String scheme) {
        if (interceptIfAppMissing(context, uri, scheme)) return;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

        // NEW_TASK lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
