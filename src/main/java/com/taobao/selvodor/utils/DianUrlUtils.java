/*
 * Normalises URL strings and classifies them by prefix. dealScheme gives a URL without a scheme,
 * or one that starts with "//", a scheme: getHost finds the host, and getRefererByUrl asks
 * StrategyCenter which scheme that host uses. The is*Url predicates compare prefixes
 * case-insensitively and never parse.
 */
package com.taobao.selvodor.utils;

import android.net.Uri;
import android.text.TextUtils;

import anet.channel.strategy.StrategyCenter;

import com.android.alibaba.ip.runtime.IpChange;

public class DianUrlUtils {
    public static transient IpChange $ipChange;

    public static String dealScheme(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("dealScheme.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String http = null;
            if (isNetworkUrl(url)) {
                int subFlag = url.indexOf("//");
                http = url.substring(0, subFlag);
                url = url.substring(subFlag);
            }
            // The query is cut off only for these checks; the url that gets the scheme still
            // carries it.
            int realFlag = url.indexOf("?");
            String realUrl = url;
            if (realFlag != -1) {
                realUrl = url.substring(0, realFlag);
            }
            String realhttp = getRefererByUrl(realUrl, http);
            if (realhttp != null) {
                if (realUrl.startsWith("//")) {
                    url = realhttp + url;
                } else if (!realUrl.contains("://")) {
                    url = realhttp + "//" + url;
                }
            }
            return url;
        }
    }


    /**
     * Returns the host's reported scheme plus ":", otherwise defaultScheme, otherwise "http:".
     * When no host is found or the lookup throws, defaultScheme is returned as it is, possibly
     * null, and dealScheme then leaves the URL unchanged.
     */
    public static String getRefererByUrl(String url, String defaultScheme) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRefererByUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, defaultScheme});
        }
        String referer = defaultScheme;
        String host = getHost(url);
        try {
            if (host != null) {
                referer = StrategyCenter.getInstance().getSchemeByHost(host);
                if (referer != null) {
                    referer += ":";
                } else if (defaultScheme != null) {
                    referer = defaultScheme;
                } else {
                    referer = "http:";
                }
            }
        } catch (Throwable e) {
        }
        return referer;
    }

    public static String getHost(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getHost.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        } else if (!TextUtils.isEmpty(url)) {
            int realFlag = url.indexOf("?");
            String realUrl = url;
            if (realFlag != -1) {
                realUrl = url.substring(0, realFlag);
            }

            if (realUrl.startsWith("//")) {
                realUrl = "http:" + realUrl;
            } else if (!realUrl.contains("://")) {
                realUrl = "http" + "://" + realUrl;
            }
            Uri uri = Uri.parse(realUrl);
            if (uri != null) {
                return uri.getHost();
            }
            return null;
        } else {
            return null;
        }
    }

    public static boolean isUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isUrl.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        }
        return !TextUtils.isEmpty(url) && (isNetworkUrl(url) || url.startsWith("//"));
    }

    public static boolean isNetworkUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isNetworkUrl.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        }
        return !TextUtils.isEmpty(url) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
    }

	/**
	 * 判断是否为网络链接或淘宝优惠券链接
	 * @param url 待判断的链接
     */
	public static boolean isDianUrl(String url){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isDianUrl.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        }
		return	!TextUtils.isEmpty(url) && (isUrl(url) || url.toLowerCase().startsWith("taobaocoupon://"));
	}

}
