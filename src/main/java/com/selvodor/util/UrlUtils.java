/*
 * Maps a storage URL to the gateway host ossgw.alicdn.com. Gateway URLs are returned unchanged,
 * three host and path cases are rewritten, and every other input gives null.
 */
package com.selvodor.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    public UrlUtils() {
    }

    /**
     * Rewrites an OSS url to the ossgw host; returns null when the host is not supported.
     */
    public static String toOssgwUrl(String ossUrl) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(ossUrl)) {
            return null;
        }
        Uri uri = Uri.parse(ossUrl);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        // Gateway host or any subdomain of it; the exact-host match ignores case, but the suffix
        // match does not.
        if (host.equalsIgnoreCase("ossgw.alicdn.com") || host.endsWith(".ossgw.alicdn.com")) {
            return ossUrl;
        }
        if (host.equalsIgnoreCase("oss.aliyuncs.com")) {
            // Only the host text is swapped, e.g. a path "/x.png" stays "/x.png" under the gateway
            // host.
            return ossUrl.replace(host, "ossgw.alicdn.com");
        }
        if (host.endsWith(".aliyuncs.com")) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // A path already starting with "/o2ooss" keeps its path and changes only the host.
                if (path.startsWith("/o2ooss")) {
                    return ossUrl.replace(host, "ossgw.alicdn.com");
                }
                // For this host the "o2ooss" prefix moves into the path, e.g. ".../a.jpg" becomes
                // "ossgw.alicdn.com/o2ooss/a.jpg". It is reached only with a non-empty path that
                // does not start with "/o2ooss".
                if (host.equals("o2ooss.img-cn-hangzhou.aliyuncs.com")) {
                    return ossUrl.replace(host, "ossgw.alicdn.com/o2ooss");
                }
            }
        }
        // Any other host, or a matching host with an empty path, gives null.
        return null;
    }

}
