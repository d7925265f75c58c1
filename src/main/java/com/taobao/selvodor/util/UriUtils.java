/*
 * Converts a URL string into an android Uri by passing it through java.net.URL and its URI form,
 * so only strings both accept produce a result.
 */
package com.taobao.selvodor.util;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Uri相关操作
 */
public class UriUtils {

    public static transient IpChange $ipChange;
    /**
     * url转为uri
     * @param urlStr
     * @return
     */
    public static Uri urlToUri(String urlStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Uri) ipChange.ipc$dispatch("urlToUri.(Ljava/lang/String;)Landroid/net/Uri;", new Object[]{urlStr});
        }

        Uri uri = null;
        try {
            URL url = new URL(urlStr);
            uri = Uri.parse(url.toURI().toString());
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

}
