/*
 * Extracts a URL's host, returning an empty string rather than null for empty, hostless or
 * unparsable input.
 */
package com.taobao.selvodor.webview.whitelist;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.diandian.util.TaoLog2;

public class HostUtils {
    private static String TAG = "TMUrlUtils";

    public static String getHostByUrl(String url) {
		if(TextUtils.isEmpty(url)){
			return "";
		}

        String host = "";
        try {
            Uri uri = Uri.parse(url);
            // Relative or opaque URLs such as mailto: yield a null host, so host stays empty.
            if(uri != null && uri.getHost() != null){
            	 host = uri.getHost();
            }
        } catch (Exception e) {
        	TaoLog2.info("webview.configUtil.getHostByUrl()", e.getMessage());
        }
        return host;
    }
    
}
