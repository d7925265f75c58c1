// Stand-in for the UC platform's parameter expander: it answers named device/app parameters for
// URLs and web pages. Without the UC core, the values come only from the interceptor the app
// installs with init (UCParamTask); names it does not answer expand to an empty value.
package com.uc.platform.base.ucparam;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UCParamExpander {

    /** Supplies the values of the parameters it intercepts. */
    public interface Interceptor {
        boolean shouldInterceptGetUCParam(String key);

        String onGetUCParam(String key);

        boolean whitelistEndsMatches(String host);

        boolean whitelistEqualsMatchHost(String host);
    }

    private static Interceptor interceptor;

    public static void init(Context appContext, Interceptor paramInterceptor) {
        interceptor = paramInterceptor;
    }

    /** The value of one parameter, "" when nobody supplies it. */
    public static String getUCParam(String key) {
        Interceptor current = interceptor;
        if (current != null && !TextUtils.isEmpty(key) && current.shouldInterceptGetUCParam(key)) {
            String value = current.onGetUCParam(key);
            return value == null ? "" : value;
        }
        return "";
    }

    /** keys: parameter names separated by commas; returns name -> value in the given order. */
    public static Map<String, String> expandUCParam(String keys) {
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(keys)) {
            return result;
        }
        for (String key : keys.split(",")) {
            String name = key.trim();
            if (!name.isEmpty()) {
                result.put(name, getUCParam(name));
            }
        }
        return result;
    }

    /**
     * Fills every query parameter of the url that has an empty value ("?ut=&bd=") with its value;
     * other parameters and a url without a query stay as they are.
     */
    public static String expandUCParamFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQuery() == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, TextUtils.isEmpty(value) ? getUCParam(name) : value);
            }
        }
        return builder.build().toString();
    }

    /**
     * "name=value&name=value" for the given names. encode URL-encodes the values; skipEmpty leaves
     * out names without a value.
     */
    public static String generateUcParamToUrl(List<String> keys, boolean encode, boolean skipEmpty) {
        StringBuilder out = new StringBuilder();
        if (keys == null) {
            return "";
        }
        for (String key : keys) {
            String value = getUCParam(key);
            if (skipEmpty && TextUtils.isEmpty(value)) {
                continue;
            }
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(key).append('=').append(encode ? encode(value) : value);
        }
        return out.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
