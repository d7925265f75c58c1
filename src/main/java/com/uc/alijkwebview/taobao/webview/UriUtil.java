/*
 * Static URL helpers built on Uri and URLEncoder; appendTtid uses getTtidIndex so that
 * appendQueryParam adds ttid only when the URL lacks one.
 */
package com.uc.alijkwebview.taobao.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.selvodor.GlobalConfig;

import java.net.URLEncoder;

public class UriUtil {

	/**
	 * 将链接url进行urlEncode
	 */
	public static String encodeUrl(String url){
		// Returns the empty string, after logging, if encoding throws.
		String encodedUrl = "";
		try {
			encodedUrl = URLEncoder.encode(url, "utf-8");
		} catch (Exception e) {
			Log.e("UriUtil", "url encode error , url = " + url + " Exception is : " + e);
		}
		return encodedUrl;
	}

    /**
     * 得到ttid的index
     */
    private static int getTtidIndex(String url) {
        int index = -1;
        if (TextUtils.isEmpty(url)) {
            return index;
        }

        if (url.contains("&ttid=")) {
            index = url.indexOf("&ttid=") + 1;
        }
        else if (url.contains("?ttid=")) {
            int start = url.indexOf("?ttid=");
            index = start+1;
        }
        return index;
    }

    /**
     * 添加ttid参数
     */
    public static String appendTtid(String url) {
        String newUrl = url;
        try {
            // url中已有ttid时不重复添加
            if (!TextUtils.isEmpty(url) && getTtidIndex(url) <= 0) {
                newUrl = appendQueryParam(url, "ttid", GlobalConfig.getUserAgent());
            }
        }
        catch (Exception e) {

        }
        return newUrl;
    }

	/**
	 * 添加query参数
	 */
	public static String appendQueryParam(String url, String key, String value){
		if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
			return url;
		}
		Uri u = Uri.parse(url);
		return u.buildUpon().appendQueryParameter(key, value).build().toString();
	}

	/**
	 * 获取query参数
	 */
	public static String getQueryParam(String url, String key){
		if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return null;
		Uri u = Uri.parse(url);
		if (u == null) {
			return null;
		}

		// getQueryParameter throws on non-hierarchical URIs such as mailto: links, which yields
		// null here, as does a missing parameter.
		try {
			return u.getQueryParameter(key);
		} catch (Exception e) {
			return null;
		}
	}

    /**
     * 获取url的host部分
     */
    public static final String getHost(String url) {
        // Returns null for empty input, for a URL without a host, or on any throwable.
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            
            Uri u = Uri.parse(url);
            if (u == null) {
                return null;
            }

            return u.getHost();
        } catch (Throwable th) {
            // ignore it
            return null;
        }
    }

}
