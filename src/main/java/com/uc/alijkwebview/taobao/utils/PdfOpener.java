package com.uc.alijkwebview.taobao.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * PDF links: the web view cannot show them, so they go to an app that can. Urls of the app's own
 * hosts get the channel id appended before loading.
 */
public class PdfOpener {

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** True for an http(s) url that has no ttid parameter yet. */
    public static boolean shouldAppendTtid(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return false;
        }
        try {
            return TextUtils.isEmpty(Uri.parse(url).getQueryParameter("ttid"));
        } catch (Exception e) {
            return false;
        }
    }
}
