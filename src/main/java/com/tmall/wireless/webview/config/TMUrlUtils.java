/*
 * Static helpers that complete scheme-relative URLs and pull the host or scheme out of a URL with
 * android.net.Uri. Each returns a fallback instead of throwing.
 */
package com.tmall.wireless.webview.config;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.diandian.util.TaoLog;

public class TMUrlUtils {

    private static String TAG = "TMUrlUtils";

    public static String formatUrlIfNeeded(String url, String currentPageScheme) {
        if (url == null) return null;
        if (url.startsWith("//") && !TextUtils.isEmpty(currentPageScheme)) {
            url = currentPageScheme + ":" + url;
        }
        return url;
    }

    public static String getHostByUrl(String url) {
        // Returns an empty string, never null, when the URL is empty, has no host or fails to
        // parse.
        String result = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getHost() != null) {
                    result = uri.getHost();
                }
            } catch (Exception e) {
                TaoLog.Logi(TMWebConfigUtil.TAG + "getHostByUrl()", e.getMessage());
            }
        }
        return result;
    }

    public static String getScheme(String url, String defaultScheme) {
        // defaultScheme is kept for an empty URL, for one without a scheme such as "a/b", or on a
        // parse failure.
        String resultScheme = defaultScheme;
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getScheme() != null) {
                    resultScheme = uri.getScheme();
                }
            } catch (Exception e) {
                TaoLog.Logi(TMWebConfigUtil.TAG + "getScheme()", e.getMessage());
            }
        }
        return resultScheme;
    }
}
