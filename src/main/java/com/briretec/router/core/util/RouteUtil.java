/*
 * Static helpers the router uses to convert parameters between Map, Bundle and JSON forms, check
 * for installed apps, encode URLs and start activities. Conversions to string maps keep strings
 * and boxed primitives as text and write every other value as JSON with fastjson. Activity starts
 * go through startIntent, which chooses startActivity, startActivityForResult or a new-task launch
 * from the context type and request code.
 */
package com.briretec.router.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.content.pm.PackageManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteUtil {
    public static String flutterPageNameExtra = "flutter_page_name_extra";
    public static String flutterPageUrlExtra = "flutter_page_url_extra";
    public static String flutterPageParaExtra = "flutter_page_para_extra";

    @Nullable
    public static Bundle toBundle(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Null values are dropped. Example: {n=5, l=[1,2]} becomes {n="5", l="[1,2]"}, with the list
     * written as JSON.
     */
    @Nullable
    public static Map<String, String> toStringMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (isPrimitive(value)) {
                result.put(key, value.toString());
            } else {
                result.put(key, JSON.toJSONString(value));
            }
        }
        return result;
    }

    /**
     * Works like toStringMap but also skips null keys. Values are read with Bundle.get, so an
     * extra of any type is accepted.
     */
    @Nullable
    public static Map<String, String> bundleToStringMap(Bundle params) {
        if (params == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (String key : params.keySet()) {
            if (key == null) {
                continue;
            }
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            if (isPrimitive(value)) {
                result.put(key, value.toString());
            } else {
                result.put(key, JSON.toJSONString(value));
            }
        }
        return result;
    }

    /**
     * A raw copy that keeps null values and original types; a null Bundle gives null.
     */
    public static Map<String, Object> bundleToObjectMap(Bundle params) {
        if (params == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        for (String key : params.keySet()) {
            result.put(key, params.get(key));
        }
        return result;
    }

    /**
     * True for String and the boxed primitive types, whose toString already gives a usable value.
     */
    private static boolean isPrimitive(@NonNull Object obj) {
        return (obj instanceof String
                || obj instanceof Character
                || obj instanceof Byte
                || obj instanceof Short
                || obj instanceof Integer
                || obj instanceof Long
                || obj instanceof Float
                || obj instanceof Double
                || obj instanceof Boolean);
    }

    /**
     * 检查app是否已安装
     *
     * @param context 上下文
     * @param appPkg  app包名
     * @return 是否已安装
     */
    public static boolean isAppInstalled(Context context, String appPkg) {
        // A null context or an empty package name counts as not installed.
        if (null == context || TextUtils.isEmpty(appPkg)) {
            return false;
        }
        try {
            // The list comes from the imported PackageManager helper's static
            // getInstalledPackages. On Android 11 and later it holds only packages visible to this
            // app.
            List<PackageInfo> packageInfoList = PackageManager.getInstalledPackages(context.getApplicationContext().getPackageManager(), 0);
            for (int i = 0; i < packageInfoList.size(); i++) {
                // Package names are compared ignoring case; any exception is logged and treated as
                // not installed.
                if (packageInfoList.get(i).packageName.equalsIgnoreCase(appPkg)) {
                    return true;
                }
            }
        } catch (Exception e) {
            RouteLog.error("RouteUtil", "checkAppInstalled error: " + e.getMessage());
        }
        return false;
    }

    public static String getAppLabel(Context context) {
        // Returns "" when the app's own package can't be found.
        String appName = "";
        android.content.pm.PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            appName = (String) pm.getApplicationLabel(applicationInfo);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * The type token makes fastjson build each value as clazz; any parse error yields null instead
     * of throwing.
     */
    @Nullable
    public static <T> Map<String, T> parseMap(String str, Class<T> clazz) {
        try {
            return (Map) JSONObject.parseObject(str, new MapTypeReference(clazz));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses form encoding in UTF-8, so a space becomes '+'. A null url throws inside encode and
     * yields "".
     */
    @NonNull
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * requestCode -1 selects a plain start with no result expected.
     */
    public static void openActivity(Context context, String activityClassName, @Nullable Bundle params) {
        openActivityWithRequest(context, activityClassName, params, -1);
    }

    public static void openActivityWithRequest(Context context, String activityClassName, @Nullable Bundle params, int requestCode) {
        // A missing context or class name makes the call a silent no-op.
        if (context == null || TextUtils.isEmpty(activityClassName)) {
            return;
        }

        Intent intent = new Intent();
        // setClassName(context, name) targets a class inside the context's own package.
        intent.setClassName(context, activityClassName);
        if (params != null) {
            intent.putExtras(params);
        }
        startIntent(context, intent, requestCode);
    }

    public static void startIntent(Context context, Intent intent, int requestCode) {
        // Only an Activity can receive results, so requestCode matters only here, where -1 means
        // startActivity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode == -1) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            // A context that is not an Activity needs NEW_TASK to start an activity. setFlags
            // replaces any flags already on the intent, and requestCode is ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
