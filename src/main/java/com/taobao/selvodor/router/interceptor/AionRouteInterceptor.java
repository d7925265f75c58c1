/*
 * Redirects a route to a replacement URL taken from the replace-route map held by
 * AionRouteConfigManager. intercept removes the query and one trailing slash from the original URL
 * and looks the result up exactly, both as given and without a leading slash. For non-web schemes
 * it then falls back to matching the path against the parsed paths of the map keys. On a hit with
 * a non-empty newUrl, buildTargetUri copies the original query onto the new URL, optionally
 * URL-encoding the values, and the result is opened through AHRouter.
 */
package com.taobao.selvodor.router.interceptor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.manager.aion.AionRouteConfigManager;
import com.briretec.manager.aion.ReplaceRoutInfo;
import com.briretec.router.core.AHRouter;
import com.briretec.router.core.AHUri;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteInterceptor;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.StringUtils2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 根据Aion配置中的替换路由，将原路由重定向到新的URL
 */

public class AionRouteInterceptor implements RouteInterceptor {

    /**
     * Returns true only after opening a replacement route; an empty origin URL, a null or empty
     * map, or no match leaves the route untouched and returns false.
     */
    @Override
    public boolean intercept(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig config) {
        if (TextUtils.isEmpty(uri.getOriginUrl())) {
            return false;
        }

        Map<String, ReplaceRoutInfo> replaceRouMap = AionRouteConfigManager.getInstance().getReplaceRouteMap();

        if (replaceRouMap != null && replaceRouMap.size() > 0) {
            String originUrl = uri.getOriginUrl();
            String firRouteInfo = normalizeUrl(originUrl);
            //去掉?后的参数再做匹配
            String path = uri.getPath();
            ReplaceRoutInfo replaceRoutInfo = findExactRoute(replaceRouMap, firRouteInfo);

            //非http(s)链接且未匹配到时，再用path匹配一次
            if (replaceRoutInfo == null && firRouteInfo != null && !firRouteInfo.equals(path)
                    && !"https".equals(uri.getScheme()) && !"http".equals(uri.getScheme())) {
                replaceRoutInfo = findRouteInfo(replaceRouMap, path);
            }

            if (replaceRoutInfo != null && !TextUtils.isEmpty(replaceRoutInfo.newUrl)) {
                LogFacade.warn("AionRouterInterceptor", "originUrl: " + originUrl + ", intercept to newUrl: " + replaceRoutInfo.newUrl);
                // androidEncodeParam comes from the matched entry and decides whether query values
                // are encoded before they are merged.
                AHUri targetUri = buildTargetUri(uri, replaceRoutInfo.androidEncodeParam, replaceRoutInfo.newUrl);
                AHRouter.open(context, targetUri, config);
                // Reporting true marks the original route as handled once the redirect has been
                // opened.
                return true;
            }
        }
        return false;
    }

    /**
     * 对参数值做URL编码，失败时返回原参数
     */
    private Map<String, String> encodeParams(Map<String, String> para) {
        // Null or empty input is returned as it is, so the caller may get null back.
        if (para == null || para.size() == 0) {
            return para;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<Map.Entry<String, String>> it = para.entrySet().iterator();
        // The try wraps the whole loop, so one failing value makes the method return the original
        // unencoded map rather than a partly encoded one.
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Values are form-encoded, e.g. "a b&c" becomes "a+b%26c".
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                map.put(entry.getKey(), value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogFacade.errorWithThrowable("AionRouterInterceptor", "getEncodePara", ex);
            return para;
        }
        return map;
    }

    /**
     * 匹配配置中存的路由信息里是否包含该路由,如果能匹配到返回对应的替换信息
     */
    private ReplaceRoutInfo findRouteInfo(Map<String, ReplaceRoutInfo> map, String routeInfo) {
        // Returns null for a missing or empty map and for an empty route, so callers need no
        // checks of their own.
        if (map == null || map.size() <= 0 || StringUtils2.isEmpty(routeInfo)) {
            return null;
        }

        //先匹配一次
        ReplaceRoutInfo replaceRoutInfo = findExactRoute(map, routeInfo);
        if (replaceRoutInfo != null) {
            return replaceRoutInfo;
        }

        //再按路径匹配，忽略key中的scheme和host
        String route = stripLeadingSlash(routeInfo);

        // The first matching entry in the map's iteration order is returned, which decides the
        // winner when several keys share a path.
        for (Map.Entry<String, ReplaceRoutInfo> entry : map.entrySet()) {
            if (entry != null && entry.getKey() != null) {
                String key = entry.getKey();
                //key为空时跳过
                if (StringUtils2.isEmpty(key)) {
                    continue;
                }

                // Only the path of each key is compared, so its scheme, host and query are
                // ignored.
                AHUri uri = AHUri.parse(key);
                if (routeInfo.equals(uri.getPath()) || route.equals(uri.getPath())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Tries the key as given, then once more with one leading slash removed. A key without a
     * leading slash gets only the first lookup.
     */
    private ReplaceRoutInfo findExactRoute(Map<String, ReplaceRoutInfo> map, String key) {
        if (map == null || map.size() <= 0) {
            return null;
        }
        //完全匹配
        if (map.get(key) != null) {
            // A key mapped to null is treated the same as a missing key.
            return map.get(key);
        }
        //非完全匹配，去掉开头的斜线再匹配一次
        String route = stripLeadingSlash(key);
        if (!key.equals(route)) {
            return map.get(route);
        }
        return null;
    }

    private AHUri buildTargetUri(@NonNull AHUri uri, int androidEncodeParam, String newUrl) {
        AHUri targetUri = AHUri.parse(newUrl);
        // Only the value 1 turns on encoding; any other value merges the original query values
        // unchanged.
        if (androidEncodeParam == 1) {
            Map<String, String> encodeParams = encodeParams(uri.getQueryMap());
            //将原拉起URL对应参数合并到新URL上
            targetUri.addQueryParameters(encodeParams);
        } else {
            //将原拉起URL对应参数合并到新URL上
            targetUri.addQueryParameters(uri.getQueryMap());
        }
        return targetUri;
    }

    /**
     * Cuts everything from the first "?" on, then one trailing slash. Null and empty input are
     * returned unchanged.
     */
    public static String normalizeUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            return url;
        }
        int index = url.indexOf("?");
        if (index >= 0) {
            url = url.substring(0, index);
        }
        return stripTrailingSlash(url);
    }

    /**
     * 去掉开头的斜线
     */
    public static String stripLeadingSlash(String text) {
        // Removes at most one slash, so "//a" becomes "/a"; null passes through.
        if (text != null && text.startsWith("/")) {
            text = text.substring(1);
        }
        return text;
    }

    /**
     * 去掉尾部的斜线
     */
    public static String stripTrailingSlash(String text) {
        // Likewise removes at most one trailing slash, so "a//" becomes "a/".
        if (text != null && text.endsWith("/")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

}
