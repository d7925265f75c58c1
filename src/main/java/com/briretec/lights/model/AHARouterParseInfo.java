/*
 * Splits a URL into scheme, host, path and a map of decoded query parameters, and rebuilds a URL
 * string from those parts. The fields are private with no setters, so parseUrl is the only way to
 * fill them. createUrl reads them back. getQueries() returns the map itself, so entries a caller
 * adds or removes show up in a later createUrl.
 */
package com.briretec.lights.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AHARouterParseInfo {
    private String mUrl;
    private String mScheme;
    private String mHost;
    private String mPath;
    private Map<String, String> mQueries;

    public String getScheme() {
        return mScheme;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getHost() {
        return mHost;
    }

    public String getPath() {
        return mPath;
    }

    public Map<String, String> getQueries() {
        return mQueries;
    }

    public String getQueries(String key) {
        if (mQueries != null) {
            return mQueries.get(key);
        }
        return null;
    }

    /**
     * Null or empty input returns an info whose fields are all null. Otherwise each "&" item is
     * split at its first "=", and the key and value are URL-decoded separately, so an encoded "="
     * inside a value survives. For example, "a=1&b&c=x%3Dy" gives a→"1", b→"", c→"x=y". A repeated
     * key keeps its last value, and "+" decodes to a space.
     */
    public static AHARouterParseInfo parseUrl(String url) {
        AHARouterParseInfo info = new AHARouterParseInfo();
        if (TextUtils.isEmpty(url)) {
            return info;
        }
        Uri uri = Uri.parse(url);
        info.mUrl = url;
        info.mScheme = uri.getScheme();
        info.mHost = uri.getHost();
        info.mPath = uri.getPath();
        String queryString = uri.getEncodedQuery();
        Map<String, String> quries = new HashMap<String, String>();
        // With no query string the map stays empty rather than null.
        if (queryString != null) {
            for (String item : queryString.split("&")) {
                int index = item.indexOf("=");
                try {
                    if (index < 0) {
                        // parameter without a value
                        quries.put(URLDecoder.decode(item, "UTF-8"), "");
                    } else {
                        quries.put(URLDecoder.decode(item.substring(0, index), "UTF-8"), URLDecoder.decode(item.substring(index + 1), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        info.mQueries = quries;

        return info;
    }

    /**
     * The "://" separator is added only when a scheme is set, and the host only when it is
     * non-empty. Entries with empty keys are dropped. Keys are written as they are, values are
     * URL-encoded, and a null or empty value gives "key=". For example, {c:"x=y"} appends
     * "?c=x%3Dy". Parameter order follows the map's iteration order.
     */
    public String createUrl() {
        StringBuilder urlSB = new StringBuilder();
        if (!TextUtils.isEmpty(mScheme)) {
            urlSB.append(mScheme).append("://");
        }
        if (!TextUtils.isEmpty(mHost)) {
            urlSB.append(mHost);
        }
        urlSB.append(mPath);
        if (mQueries != null && mQueries.size() > 0) {
            urlSB.append("?");
            // first is cleared only after a key is written, so skipped empty keys never produce a
            // leading or doubled "&".
            boolean first = true;
            for (Map.Entry<String, String> entry : mQueries.entrySet()) {
                String key = entry.getKey();
                String v = entry.getValue();
                if (!TextUtils.isEmpty(key)) {
                    try {
                        if (!first) {
                            urlSB.append("&");
                        }
                        first = false;
                        urlSB.append(key).append("=").append(TextUtils.isEmpty(v) ? "" : URLEncoder.encode(v, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return urlSB.toString();
    }

    @Override
    public String toString() {
        return "AHARouterParseInfo{" +
                "mUrl='" + mUrl + '\'' +
                ", mScheme='" + mScheme + '\'' +
                ", mHost='" + mHost + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mQueries=" + mQueries +
                '}';
    }
}
