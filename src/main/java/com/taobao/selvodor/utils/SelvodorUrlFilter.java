/*
 * Decides which URLs a web view hands off instead of loading itself. filtrate returns true when it
 * has taken over a URL. Links whose prefix matches the scheme and host from Util go to
 * Util.openSelvodor, while mailto: and tel: links go to sendOutUrl, which fires a VIEW intent for
 * another app. Any other URL returns false, leaving it to the caller.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.uc.webview.export.WebView;

public class SelvodorUrlFilter implements IUrlFilter {
    public static transient IpChange $ipChange;
    public static final String TAG = "SelvodorUrlFilter";

    @Override
    public boolean filtrate(WebView webView, Context context, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("filtrate.(Lcom/uc/webview/export/WebView;Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{this, webView, context, url});
        } else if (url.startsWith(Util.getScheme() + "://" + Util.getHost() + "/")) {
            Util.openSelvodor(context, url, false);
            return true;
        } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            sendOutUrl(context, url);
            return true;
        } else {
            return false;
        }
    }

    public static void sendOutUrl(Context context, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendOutUrl.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, url});
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // Starting an activity from a context that is not an Activity needs an extra flag, so
            // it is set only in that case.
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TaoLog.Loge(TAG, "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
        } catch (SecurityException e) {
            TaoLog.Loge(TAG, "shouldOverrideUrlLoading: SecurityException, url=" + url);
        }
    }
}
