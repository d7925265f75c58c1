/*
 * Entry point to the SDK: a lazily created singleton wraps an implementation object built from the
 * first context passed in and forwards init to it. Static helpers act on a separate app identified
 * by a fixed package name: they report whether it is installed and its version code, and launch it
 * either normally or on a virus-scan page through a deep link. isSdkInitSuccess delegates to a
 * static check on the implementation class, so callers can test it before deciding to call init.
 * Each method hands off to $ipChange when that field is set.
 */
package com.ali.money.shield.mssdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ali.money.shield.mssdk.a.a;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.PackagesUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class SecurityManager {
    public static transient IpChange $ipChange;
    public static final String APP_KEY = "appKey";
    public static final String APP_SECRET = "appSecret";
    public static final String DAILY_INDEX = "dailyIndex";

    public static final String DEBUG_LOG = "debugLog";
    public static final String ENV_MODE = "envMode";
    public static final String HOST_JS_BRIDGE_HELPER = "hostJsBridgeHelper";
    public static final String INIT_NO_SCAN = "initNoScan";
    public static final String MTOP_GETTER = "mtopGetter";
    public static final String NEED_JS_API = "needJsApi";
    public static final String NEED_PRE_APP_SCAN = "needPreAppScan";
    public static final String ONLINE_INDEX = "onlineIndex";
    public static final String PROTECT_LEVEL = "protectLevel";
    public static final String TIME_BEFORE_FIRST_APP_SCAN = "timeBeforeFirstAppScan";
    public static final String TTID = "ttid";
    public static final String UMID = "umid";
    public static final String USER_ID = "userId";
    public static final String USER_NICK = "userNick";
    public static final String UTDID = "utdid";
    /**
     * Created once by getInstance and never cleared here, so the first context given is kept for
     * the life of the process.
     */
    private static SecurityManager sInstance = null;
    private Context mContext;

    private a mImpl;

    /**
     * Private, so instances come only from getInstance; the implementation object is built from
     * the same context.
     */
    private SecurityManager(Context context) {
        this.mContext = context;
        this.mImpl = a.a(this.mContext);
    }

    public static long getInstalledMoneyshieldVersion(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (long)((Number) ipChange.ipc$dispatch("getInstalledMoneyshieldVersion.(Landroid/content/Context;)J", new Object[]{context})).longValue();
        }
        // Returns the package's version code, or 0 when the app is not installed, its PackageInfo
        // is null, or any lookup throws.
        try {
            if (PackagesUtil.isAppInstalled(context, "com.ali.money.shield")) {
                PackageInfo packageInfo = PackagesUtil.getPackageInfo(context, "com.ali.money.shield");
                return (long)(packageInfo != null ? packageInfo.versionCode : 0);
            }
        } catch (Exception e) {
            ;
        }

        return 0L;
    }

    /**
     * synchronized on the class, so concurrent first calls still create a single instance; later
     * calls ignore their context argument.
     */
    public static synchronized SecurityManager getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SecurityManager) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/ali/money/shield/mssdk/api/SecurityManager;", new Object[]{context});
        } else {
            SecurityManager manager;
            if (sInstance == null) {
                manager = new SecurityManager(context);
                sInstance = manager;
                return manager;
            } else {
                manager = sInstance;
                return manager;
            }
        }
    }

    public static boolean isMoneyshieldInstalled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMoneyshieldInstalled.(Landroid/content/Context;)Z", new Object[]{context}))
                    .booleanValue();
        } else {
            // A null context gives false without calling PackagesUtil.
            return context != null && PackagesUtil.isAppInstalled(context, "com.ali.money.shield");
        }
    }

    public static boolean isSdkInitSuccess() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isSdkInitSuccess.()Z", new Object[0]))
                .booleanValue() : a.a();
    }

    public static void startMoneyshield(Context paramContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startMoneyshield.(Landroid/content/Context;)V", new Object[]{paramContext});
            return;
        }

        try {
            // Does nothing when the context is null or the app is not installed.
            if ((paramContext != null) && (isMoneyshieldInstalled(paramContext))) {
                PackageManager localPackageManager = paramContext.getPackageManager();
                // Any failure while resolving the launch intent or starting it is caught and
                // logged, not thrown to the caller.
                Intent localIntent = localPackageManager.getLaunchIntentForPackage("com.ali.money.shield");
                paramContext.startActivity(localIntent);
            }
        } catch (Exception localException) {
            LogUtil.error("MS-SDK", "startMoneyshield : " + localException.getMessage());
        }
    }

    public static void startMoneyshieldAntiVirus(Context paramContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startMoneyshieldAntiVirus.(Landroid/content/Context;)V", new Object[]{paramContext});
            return;
        }

        try {
            if ((paramContext != null) && (isMoneyshieldInstalled(paramContext))) {
                Intent localIntent = new Intent();
                localIntent.setPackage("com.ali.money.shield");
                localIntent.setData(Uri.parse(String.format("moneyshield://launch?page=virus_scan&auto_scan=true&from=%s",
                        new Object[]{paramContext.getPackageName()})));
                // The extra flag is added only when the context is not an Activity; an Activity
                // context starts the intent without it.
                if (!(paramContext instanceof Activity)) {
                    localIntent.addFlags(268435456);
                }
                paramContext.startActivity(localIntent);
            }
        } catch (Exception e) {
            LogUtil.error("MS-SDK", "startMoneyshieldAntiVirus : " + e.getMessage());
        }

    }

    public void init(Map<String, Object> initParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Ljava/util/Map;)V", new Object[]{this, initParams});
        } else {
            // Same as the two-argument init with a null callback.
            init(initParams, null);
        }
    }

    public void init(Map<String, Object> initParams, IInitCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Ljava/util/Map;Lcom/ali/money/shield/mssdk/api/IInitCallBack;)V",
                    new Object[]{this, initParams, callBack});
        } else {
            // All initialization work is delegated to the implementation object created in the
            // constructor, together with the caller's map and callback.
            mImpl.a(initParams, callBack);
        }
    }
}
