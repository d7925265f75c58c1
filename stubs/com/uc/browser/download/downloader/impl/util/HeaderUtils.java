// Stand-in for the UC downloader's header helpers: header lookup by name (any case), the
// Content-Range header, the Host header, status and URL checks.
package com.uc.browser.download.downloader.impl.util;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HeaderUtils {

    /** A parsed "bytes start-end/total" header; -1 for a part given as '*' or left out. */
    public static class ContentRange {
        public long start = -1;
        public long end = -1;
        public long total = -1;
        /** The length of the whole file (the total). */
        public long length = -1;

        @Override
        public String toString() {
            return "bytes " + start + "-" + end + "/" + total;
        }
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isValidStatusCode(int code) {
        return code >= 200 && code < 300;
    }

    public static String getHeader(String name, Map<String, String> headers) {
        if (name == null || headers == null) {
            return null;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    public static long getLongHeader(HttpURLConnection connection, String name, long defValue) {
        String value = connection.getHeaderField(name);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** "host" or "host:port" when the URL names a port other than the scheme's default one. */
    public static String buildHostHeader(URL url, boolean alwaysPort) {
        String host = url.getHost();
        int port = url.getPort();
        if (port != -1 && (alwaysPort || port != url.getDefaultPort())) {
            return host + ":" + port;
        }
        return host;
    }

    public static ContentRange parseContentRange(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String v = value.trim();
        if (v.regionMatches(true, 0, "bytes", 0, 5)) {
            v = v.substring(5).trim();
        }
        int slash = v.indexOf('/');
        if (slash < 0) {
            return null;
        }
        ContentRange range = new ContentRange();
        try {
            String span = v.substring(0, slash).trim();
            String total = v.substring(slash + 1).trim();
            if (!"*".equals(total)) {
                range.total = Long.parseLong(total);
            }
            if (!"*".equals(span)) {
                int dash = span.indexOf('-');
                if (dash < 0) {
                    return null;
                }
                range.start = Long.parseLong(span.substring(0, dash).trim());
                range.end = Long.parseLong(span.substring(dash + 1).trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        range.length = range.total;
        return range;
    }
}
