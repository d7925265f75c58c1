/*
 * Holds process-wide settings and runtime flags as public static fields, plus private caches that
 * getters fill lazily from the Application's resources, assets and an app-key provider. The
 * Application comes from setApplication or, while still unset, from a reflective lookup in
 * getApplication. Most other getters read the field directly, so they depend on it already being
 * set. Cached strings start empty, and an empty value means no result has been stored yet.
 */
package com.taobao.selvodor;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.analytics.utils.w;
import com.briretec.client.resource.ClientResources.StringIds;
import com.briretec.client.service.AppVersionHelper;
import com.taobao.mobile.dipei.util.AppKeyProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GlobalConfig {
    public static boolean enableLogging = true;
    public static boolean enableTracking = true;
    public static boolean enableCrashReport = true;
    public static boolean enableAnalytics = true;
    public static String appVersion;
    public static String deviceModel;
    public static boolean debugLogging;
    public static String appKey;
    public static String appChannel;
    public static boolean forceUpdate;
    public static boolean offlineMode;
    public static boolean testMode;
    public static boolean silentMode;
    public static String userNick;
    public static String userId;
    public static boolean foreground;
    public static boolean networkReady;
    public static boolean crashReportingEnabled;
    public static boolean splashShown;
    public static boolean loggedIn;
    public static boolean pushEnabled;

    public static AppEnvironment environment = AppEnvironment.ONLINE;
    public static String appName;

    public static Activity currentActivity;
    public static volatile boolean initialized = false;

    public static boolean strictMode = false;

    private static String buildSequence = "";
    private static String subversion = "";
    private static int launchCount = 0;
    private static String channelId = "";
    private static String abiBits = "";
    private static boolean registered = false;
    private static String userAgentTag = "(BrireTecClient(alihealthclient))";
    private static boolean debuggable;
    private static boolean debuggableChecked;
    private static Application application;

    public static void setApplication(Application application2) {
        application = application2;
    }

    /**
     * Synchronized, so concurrent first calls run the reflective lookup one at a time. If
     * reflection fails, it returns null and tries again on the next call.
     */
    public static synchronized Application getApplication() {
        if (application == null) {
            application = loadApplicationReflectively();
        }
        return application;
    }

    /**
     * Reads the mInitialApplication field of the current ActivityThread, a hidden framework class.
     * This depends on that internal field existing, and any exception yields null.
     */
    private static Application loadApplicationReflectively() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Field mInitialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication");
            mInitialApplicationField.setAccessible(true);
            return (Application) mInitialApplicationField.get(currentActivityThreadMethod.invoke(null));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getClientId() {
        return AppVersionHelper.getInstance().getVersionName();
    }

    public static String getUserAgent() {
        if (TextUtils.isEmpty(appChannel)) {
            return appName + "@selvodor_android_" + getClientId();
        }
        return appName + "@" + appChannel + getClientId();
    }

    /**
     * The provider's result is cached only when it is non-empty, so an empty result is fetched
     * again on the next call.
     */
    public static String getChannelId() {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        channelId = AppKeyProvider.getAppKey2(0);
        return channelId;
    }

    /**
     * Reads the application field directly, with no reflective fallback. Until that field is set,
     * or while reading the flags throws, this returns the stored value (false at first) and
     * retries on later calls.
     */
    public static Boolean isDebuggable() {
        Application app;
        if (!debuggableChecked && (app = application) != null) {
            try {
                debuggable = (app.getApplicationInfo().flags & 2) != 0;
                debuggableChecked = true;
            } catch (Exception e) {
            }
        }
        return debuggable;
    }

    /**
     * Returns the literal string "null", not a null reference, when the application is unset or
     * the lookup throws.
     */
    public static String getPackageName() {
        try {
            return application.getApplicationInfo().packageName;
        } catch (Exception e) {
            return "null";
        }
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static void setUserAgentTag(String tag) {
        userAgentTag = tag;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void setRegistered(boolean registered2) {
        registered = registered2;
    }

    /**
     * A non-empty resource value is cached. An empty value or any failure returns the text "null",
     * which is not cached, so the resource is read again next time.
     */
    public static String getBuildSequence() {
        try {
            if (!TextUtils.isEmpty(buildSequence)) {
                return buildSequence;
            }
            String buildNum = application.getString(StringIds.app_build_sequence);
            if (!TextUtils.isEmpty(buildNum)) {
                buildSequence = buildNum;
                return buildNum;
            }
            return "null";
        } catch (Exception e) {
            return "null";
        }
    }

    /**
     * Same caching and "null" fallback as getBuildSequence, applied to the subversion resource.
     */
    public static String getSubversion() {
        try {
            if (!TextUtils.isEmpty(subversion)) {
                return subversion;
            }
            String subv = application.getString(StringIds.app_subversion);
            if (!TextUtils.isEmpty(subv)) {
                subversion = subv;
                return subv;
            }
            return "null";
        } catch (Exception e) {
            return "null";
        }
    }

    /**
     * Derives the value from the asset folder "abi". Exactly one entry named abi_64, in any letter
     * case, gives "64", and exactly one other entry gives "32". No entries, several entries or a
     * null listing give "64". For example, a folder holding only abi_32 yields "32".
     */
    public static String getAbiBits() {
        String[] abis;
        if (w.e(abiBits)) {
            AssetManager am = application.getAssets();
            try {
                abis = am.list("abi");
                if (abis == null || abis.length != 1) {
                    abiBits = "64";
                } else if ("abi_64".equalsIgnoreCase(abis[0])) {
                    abiBits = "64";
                } else {
                    abiBits = "32";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Applies the "64" default again so that the IOException path, which sets nothing, still
        // ends with a value.
        if (w.e(abiBits)) {
            abiBits = "64";
        }
        return abiBits;
    }

    /**
     * Each environment carries a short placeholder string; for example, PREVIEW holds "wapa".
     */
    public enum AppEnvironment {
        DAILY("waptest"),
        PREVIEW("wapa"),
        ONLINE("m");
        
        public String placeholder;

        private AppEnvironment(String placeholderValue) {
            this.placeholder = placeholderValue;
        }

        /**
         * Matches the constant name exactly and case-sensitively: "DAILY" returns DAILY, while
         * "daily", an unknown name or null returns null.
         */
        public static AppEnvironment to(String name) {
            if (name != null) {
                for (AppEnvironment e : values()) {
                    if (e.name().equals(name)) {
                        return e;
                    }
                }
            }
            return null;
        }
    }
}
