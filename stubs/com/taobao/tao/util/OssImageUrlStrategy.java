// Stand-in for the image-strategy library's OssImageUrlStrategy: knows which hosts are image-service
// (OSS) domains, from the domains and exclusions the app's config hands it.
package com.taobao.tao.util;

import android.net.Uri;
import android.text.TextUtils;

public class OssImageUrlStrategy {
    private static final OssImageUrlStrategy INSTANCE = new OssImageUrlStrategy();
    private String[] domains;
    private String[] fuzzyExcludes;

    public static OssImageUrlStrategy getInstance() {
        return INSTANCE;
    }

    public synchronized void setupConfigs(String[] domains, String[] fuzzyExcludes) {
        this.domains = domains;
        this.fuzzyExcludes = fuzzyExcludes;
    }

    /** True when the url's host is one of the configured domains and the url holds no excluded part. */
    public synchronized boolean isOssDomain(String url) {
        if (TextUtils.isEmpty(url) || domains == null) {
            return false;
        }
        String host = Uri.parse(url.startsWith("//") ? "http:" + url : url).getHost();
        if (host == null) {
            return false;
        }
        if (fuzzyExcludes != null) {
            for (String exclude : fuzzyExcludes) {
                if (!TextUtils.isEmpty(exclude) && url.contains(exclude)) {
                    return false;
                }
            }
        }
        for (String domain : domains) {
            if (host.equalsIgnoreCase(domain)) {
                return true;
            }
        }
        return false;
    }
}
