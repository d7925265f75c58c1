/*
 * Rewrites object-storage image URLs to point at a CDN gateway host. A URL already on that gateway
 * comes back unchanged. An empty URL, or one no rule matches, yields null rather than the input.
 */
package com.selvodor.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class O2oossImageHelper {
    public static transient IpChange $ipChange;

    public static String getConvergentUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getConvergentUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null) {
                // Already converged: the URL is on the gateway host itself or any subdomain of it.
                if (host.equalsIgnoreCase("ossgw.alicdn.com") || host.endsWith(".ossgw.alicdn.com")) {
                    return url;
                }
                if (host.equalsIgnoreCase("oss.aliyuncs.com")) {
                    // String.replace swaps every occurrence of the host text in the URL, not only
                    // the one in the authority.
                    return url.replace(host, "ossgw.alicdn.com");
                }
                if (host.endsWith(".aliyuncs.com")) {
                    // o2ooss 的 OSS 地址收敛到 CDN 域名
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // A path already carrying the /o2ooss prefix needs only its host swapped.
                        if (path.startsWith("/o2ooss")) {
                            return url.replace(host, "ossgw.alicdn.com");
                        } else if (host.equals("o2ooss.img-cn-hangzhou.aliyuncs.com")) {
                            // For this one host the path lacks the prefix, so it is added along
                            // with the host. A path /x.jpg ends up as /o2ooss/x.jpg on the
                            // gateway.
                            return url.replace(host, "ossgw.alicdn.com/o2ooss");
                        }
                    }
                }
            }
            // Reached for a null host, an unmatched host, or an empty or unmatched path.
            return null;
        }
    }
}
