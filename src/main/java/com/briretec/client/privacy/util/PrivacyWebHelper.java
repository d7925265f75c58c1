/*
 * Static helpers for opening web pages and building request parameters. The open methods take the
 * current top activity from ActivityStack and launch a fixed web view activity in the app's own
 * package by explicit component. The url, title bar flag, title and is_home_web are passed as
 * extras. Nothing happens when there is no top activity or the url is empty. getTtid builds and
 * caches an identifier string from the client id and the screen size, and getQueryParameter reads
 * one query value from a uri string.
 */
package com.briretec.client.privacy.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.briretec.client.activitystack.ActivityStack;
import com.taobao.selvodor.GlobalConfig;

/**
 * 隐私相关的网页打开及参数工具
 */
public class PrivacyWebHelper {

    /**
     * Fixed class name exposed through its getter; nothing in this class changes it.
     */
    private static String launcherActivityName = "com.uc.platform.sample.LauncherActivity";

    public static String getLauncherActivityName() {
        return launcherActivityName;
    }

    private static String ttid;
    private static String separator = " ";

    public static String getSeparator() {
        return separator;
    }

    /**
     * 没有title的情况下，不显示title bar
     *
     * @param url 需要打开的url
     */
    public static void openUrl(String url) {
        // Hides the title using an empty title text and sets is_home_web to true.
        openUrlWithOptions(url, false, "", true);
    }

    /**
     * 显示指定的 title
     *
     * @param url           需要打开的url
     * @param needShowTitle 是否需要显示title
     * @param title         title文案
     */
    public static void openUrlWithTitle(String url, boolean needShowTitle, String title) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            startWebViewActivity(topActivity, url, needShowTitle, title, false);
        }
    }

    /**
     * 打开指定的url
     *
     * @param url           需要打开的url
     * @param needShowTitle 是否需要显示title
     * @param title         title文案
     * @param isHomeWeb     对应 is_home_web 参数
     */
    public static void openUrlWithOptions(String url, boolean needShowTitle, String title, boolean isHomeWeb) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            startWebViewActivity(topActivity, url, needShowTitle, title, isHomeWeb);
        }
    }

    /**
     * 打开指定的url
     *
     * @param activity      用于启动页面的Activity
     * @param url           需要打开的url
     * @param needShowTitle 是否需要显示title
     * @param title         title文案
     * @param isHomeWeb     对应 is_home_web 参数
     */
    public static void startWebViewActivity(Activity activity, String url,
                                            boolean needShowTitle, String title, boolean isHomeWeb) {

        if (activity == null || TextUtils.isEmpty(url)) return;

        // Explicit component built from the application's package name, so the target activity
        // must be declared in this app.
        ComponentName componentName = new ComponentName(activity.getApplication().getPackageName(), "com.briretec.client.privacy.activity.SystemWebViewActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("url_extra", url);
        intent.putExtra("show_title_bar_extra", needShowTitle);
        intent.putExtra("title_bar_str_extra", title);
        intent.putExtra("is_home_web", isHomeWeb);
        activity.startActivity(intent);
    }

    public static String getTtid(Context context) {
        // Built on the first call and cached, so later calls ignore their context and later screen
        // size changes; e.g. client id X on a 1080x1920 screen gives android_X_1080x1920_sTTID.
        if (ttid == null) {
            final String appcenterVer = GlobalConfig.getClientId();
            final String screenSize = getScreenSize(context);
            ttid = String.format("%s_%s_%s_%s", "android", appcenterVer, screenSize, "sTTID");
        }
        return ttid;
    }

    public static String getScreenSize(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width by height in pixels, e.g. 1080x1920.
        return String.format("%dx%d", dm.widthPixels, dm.heightPixels);
    }

    /**
     * 从 Uri 中解析出指定的参数值
     *
     * @param uriStr 需要解析的 uri
     * @param name   需要获取的指定的参数名字
     * @return name 指定的参数值
     */
    public static String getQueryParameter(String uriStr, String name) {
        // Null or empty input returns an empty string; otherwise the result comes from
        // Uri.getQueryParameter, which returns null when the name is absent.
        if (TextUtils.isEmpty(uriStr)) {
            return "";
        }
        String value = "";
        final Uri uri = Uri.parse(uriStr);
        if (uri != null) {
            value = uri.getQueryParameter(name);
        }
        return value;
    }
}
