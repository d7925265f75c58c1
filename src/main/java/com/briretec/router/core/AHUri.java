/*
 * Splits a URL into scheme, authority, host, port, path, query map and fragment, and rebuilds a
 * final Android Uri from these parts. parse gives the text before '?' to android.net.Uri and
 * splits and URL-decodes the query and fragment by hand. The add and remove methods change
 * queryMap and rebuild finalUri at once, while getFinalUri builds it lazily on first use. The
 * final Uri never reuses the query string of originUrl; it takes its query from queryMap.
 */
package com.briretec.router.core;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.router.core.util.RouteLog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AHUri {
    private static final String TAG = "AHUri";

    private String originUrl;
    private String scheme;
    private String authority;
    private String host;
    private String path;
    private int port;
    private String fragment;
    /**
     * Keys are unique, so a repeated parameter keeps its last value, and HashMap order decides the
     * parameter order in the final Uri.
     */
    private final Map<String, String> queryMap = new HashMap<>();
    /**
     * Cached result of updateFinalUri; null until it is first built or the query is modified.
     */
    private Uri finalUri;

    private AHUri() {
    }

    @NonNull
    public static AHUri parse(@NonNull String originUrl) {
        originUrl = originUrl.trim();
        // 如果拆分带有?的链接
        int index = originUrl.indexOf("?");
        AHUri ahUri;
        if (index >= 0) {
            String headerPath = originUrl.substring(0, index);
            String strParam = originUrl.substring(index + 1);
            // 拆分#号
            int marIndex = strParam.indexOf("#");
            String uriFragment = null;
            // The fragment is only looked for after '?', so a URL without '?' leaves the fragment
            // field null.
            if (marIndex >= 0) {
                uriFragment = strParam.substring(marIndex + 1);
                strParam = strParam.substring(0, marIndex);
            }

            ahUri = parseUrlPartBeforeQuestionMark(headerPath);
            ahUri.fragment = uriFragment;
            // 这里解析字符串参数
            if (!TextUtils.isEmpty(strParam)) {
                Map<String, String> queryParams = new HashMap<>();
                String[] params = strParam.split("&");

                if (params != null) {
                    for (String param : params) {
                        try {
                            // Only the first '=' splits, so "a=b=c" gives key a and value "b=c"; a
                            // piece with no '=' is dropped.
                            int firstEqualIndex = param.indexOf("=");
                            if (firstEqualIndex >= 0) { // 等于号前面为key
                                String key = param.substring(0, firstEqualIndex);
                                // 等于号后面为value
                                String value = param.substring(firstEqualIndex + 1);
                                queryParams.put(decodeUTF8(key), decodeUTF8(value));
                            }
                        } catch (Exception e) {
                            RouteLog.error(TAG, "parse param error: " + e.getMessage());
                        }
                    }
                }

                if (!queryParams.isEmpty()) {
                    ahUri.queryMap.putAll(queryParams);
                }
            }
        }
        // 如果不带?号
        else {
            ahUri = parseUrlPartBeforeQuestionMark(originUrl);
        }
        // originUrl keeps the trimmed text including its original query, which updateFinalUri
        // later strips.
        ahUri.originUrl = originUrl;
        return ahUri;
    }

    @NonNull
    private static AHUri parseUrlPartBeforeQuestionMark(@NonNull String originUrlPart) {
        AHUri ahUri = new AHUri();
        Uri uri = Uri.parse(originUrlPart);

        ahUri.scheme = uri.getScheme();
        ahUri.authority = uri.getAuthority();
        ahUri.host = uri.getHost();
        // Uri.getPort returns -1 when no port is given, and scheme is null for a path-only URL
        // such as /flutter/shareDialogPage.
        ahUri.port = uri.getPort();

        String path = uri.getPath();
        // 确保path以"/"开头，且去掉末尾的"/"
        if (path != null) {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }

            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
        }
        ahUri.path = path;
        return ahUri;
    }

    /**
     * URLDecoder turns '+' into a space; malformed escapes such as "%zz" throw, and that key or
     * value then becomes the empty string.
     */
    private static String decodeUTF8(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @NonNull
    public String getOriginUrl() {
        return originUrl;
    }

    @Nullable
    public String getScheme() {
        return scheme;
    }

    @Nullable
    public String getAuthority() {
        return authority;
    }

    @Nullable
    public String getHost() {
        return host;
    }

    @Nullable
    public int getPort() {
        return port;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    @NonNull
    public Map<String, String> getQueryMap() {
        // Returns the live map; editing it directly does not refresh a finalUri that is already
        // built.
        return queryMap;
    }

    @Nullable
    public String getFragment() {
        return fragment;
    }

    @Nullable
    public String getQueryParameter(String key) {
        // Null or empty keys return null; other keys are trimmed before lookup.
        if (!TextUtils.isEmpty(key)) {
            key = key.trim();
            return queryMap.get(key);
        }
        return null;
    }

    public void addQueryParameters(Map<String, String> newParams) {
        if (newParams != null && !newParams.isEmpty()) {
            queryMap.putAll(newParams);
            updateFinalUri();
        }
    }

    public void addQueryParameter(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            key = key.trim();
            queryMap.put(key, value);
            updateFinalUri();
        }
    }

    public void removeQueryParameter(String key) {
        if (!TextUtils.isEmpty(key)) {
            key = key.trim();
            queryMap.remove(key);
            updateFinalUri();
        }
    }

    private void updateFinalUri() {
        Uri.Builder builder;
        // Only the part before '?' is reused, so queryMap's entries replace the original query.
        int index = originUrl.indexOf("?");
        if (index >= 0) {
            String headerPath = originUrl.substring(0, index);
            builder = Uri.parse(headerPath).buildUpon();
        } else {
            builder = Uri.parse(originUrl).buildUpon();
        }

        if (!queryMap.isEmpty()) {
            for (Map.Entry<String, String> entryParam : queryMap.entrySet()) {
                // appendQueryParameter encodes each key and value, while the fragment below is
                // inserted as text that is already encoded.
                builder.appendQueryParameter(entryParam.getKey(), entryParam.getValue());
            }
        }

        if (!TextUtils.isEmpty(fragment)) {
            builder.encodedFragment(fragment);
        }

        finalUri = builder.build();
    }

    @NonNull
    public Uri getFinalUri() {
        if (finalUri == null) {
            updateFinalUri();
        }
        return finalUri;
    }

    @NonNull
    public String getFinalUrl() {
        return getFinalUri().toString();
    }

    @Override
    public String toString() {
        // Calling toString builds finalUri if it has not been built yet.
        return "\nAHUri{" +
                "\noriginUrl='" + originUrl + '\'' +
                ",\nscheme='" + scheme + '\'' +
                ",\nauthority='" + authority + '\'' +
                ",\nhost='" + host + '\'' +
                ",\nport='" + port + '\'' +
                ",\npath='" + path + '\'' +
                ",\nqueryMap=" + queryMap +
                ",\nfragment=" + fragment +
                ",\nfinalUrl=" + getFinalUri() +
                ",\n}";
    }
}
