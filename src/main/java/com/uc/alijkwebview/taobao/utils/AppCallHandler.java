/*
 * Interprets app-call URLs that begin with "js-appcall.html": splitAppCallArgs cuts the text after
 * the prefix into colon-separated fields, handleAppCall checks and URL-decodes them, and
 * dispatchAction acts on the decoded JSON by sending the given WebView to a new address.
 */
package com.uc.alijkwebview.taobao.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.uc.webview.export.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppCallHandler {

    /**
     * Returns false only when the URL yields fewer than four fields; every other case returns
     * true, including a malformed api code or arguments that fail to decode, so the URL counts as
     * handled. Fields three and four are never read.
     */
    public static boolean handleAppCall(Context context, WebView wv, String url) {
        List<String> list = splitAppCallArgs(url);
        if (list.size() >= 4) {
            String apicode = list.get(0);
            if (TextUtils.isEmpty(apicode) || !apicode.contains(".")) {
                return true;
            }
            // The method name is the segment after the first dot, e.g. "x.triggerAction" gives
            // "triggerAction"; "a.b.c" would give "b".
            String methodName = apicode.split("\\.")[1];
            String jsonString;
            try {
                jsonString = URLDecoder.decode(list.get(1), "UTF-8");
            } catch (Exception e) {
                return true;
            }
            dispatchAction(context, methodName, jsonString, wv);
        } else {
            return false;
        }
        return true;
    }

    private static void dispatchAction(Context context, String methodName, String jsonString, WebView wv) {
        // Only triggerAction does anything; any other method name is silently ignored.
        if ("triggerAction".equals(methodName)) {
            JSONArray jsonObj;
            try {
                jsonObj = jsonString != null ? new JSONArray(jsonString) : null;
                if (jsonObj != null && jsonObj.length() > 0) {
                    String path = jsonObj.getString(0);
                    path = path.replaceFirst("link:url=", "");
                    if (URLUtil.isNetworkUrl(path)) {
                        wv.stopLoading();
                        wv.loadUrl(path);
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static List<String> splitAppCallArgs(String data) {
        List<String> args = new ArrayList<>();
        if (data != null) {
            if (data.startsWith("js-appcall.html")) {
                // "js-appcall.html" is 15 characters, so substring(16) also drops the one
                // separator after it; e.g. "js-appcall.html?a.b:%5B%5D:x:y" yields ["a.b",
                // "%5B%5D", "x", "y"].
                String[] strr = data.substring(16).split(":");
                for (int i = 0; i < strr.length; i++) {
                    args.add(strr[i]);
                }
            }
        }

        return args;
    }

}
