/*
 * Starts BrowserActivity with the url under "url" and the new-window choice under "OPEN_IN_NEW"; a
 * null context or url does nothing. A context that is not an Activity, such as the application,
 * gets FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from outside
 * one.
 */
package com.uc.alijkwebview.taobao.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.selvodor.webview.BrowserActivity;

/**
 * Opens a url in a new browser page.
 */
public class ContainerLauncher {

    public static void open(Context context, String url, boolean openInNewWindow) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("OPEN_IN_NEW", openInNewWindow);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
