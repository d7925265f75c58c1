package com.uc.alijkwebview.wireless.webview.interceptor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.alijkwebview.taobao.utils.UrlInterceptor;
import com.uc.webview.export.WebView;

/**
 * Phone, message, mail and map links (tel:, sms:, smsto:, mailto:, geo:) go to the app that
 * handles them; every other url is left to the web view client.
 */
public class DefaultUrlInterceptor implements UrlInterceptor {

    @Override
    public boolean intercept(WebView view, Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (!(scheme.equals("tel") || scheme.equals("sms") || scheme.equals("smsto") || scheme.equals("mailto")
                || scheme.equals("geo"))) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }
}
