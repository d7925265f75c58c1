/*
 * Wires the app risk module into the host. initAppModule registers a broadcast receiver for
 * package installs and another for removals, each at most once through static fields, and can add
 * a JavaScript bridge API. That API, named checkDeviceRiskSync, reads a timeout from JSON params,
 * runs the blocking check through AppCheckManager and returns the result's detail text.
 */
package com.ali.money.shield.mssdk.app.util;

import android.content.Context;
import android.content.IntentFilter;

import com.ali.money.shield.mssdk.app.api.AppCheckManager;
import com.ali.money.shield.mssdk.app.checker.DeviceRiskChecker;
import com.ali.money.shield.mssdk.app.receiver.AppInstallCallback;
import com.ali.money.shield.mssdk.app.receiver.AppInstallReceiver;
import com.ali.money.shield.mssdk.app.receiver.AppUninstallReceiver;
import com.ali.money.shield.mssdk.jsbridge.JsApiItem;
import com.ali.money.shield.mssdk.jsbridge.SecurityManagerJsBridge;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public class AppInitHelper {
    public static transient IpChange $ipChange;
    public static final String CHECK_DEVICE_RISK_SYNC = "checkDeviceRiskSync";
    /**
     * A non-null receiver field means initAppModule skips that registration.
     */
    private static AppInstallReceiver sAppInstallBR;
    /**
     * Attached to each install receiver created while it is non-null; receivers built earlier are
     * not updated.
     */
    private static AppInstallCallback sAppInstallCallback;
    private static AppUninstallReceiver sAppUnInstallBR;

    public AppInitHelper() {
    }

    /**
     * Calls DeviceRiskChecker directly rather than going through AppCheckManager, and the returned
     * result is discarded.
     */
    public static void CheckDeviceRisk(Context context, long timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("CheckDeviceRisk.(Landroid/content/Context;J)V", new Object[]{context, new Long(timeout)});
        } else {
            DeviceRiskChecker.getInstance(context).checkDeviceRisk(context, timeout);
        }
    }

    /**
     * Adds a new item on every call; nothing here checks whether the API was already added.
     */
    public static void addAppJsApi(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addAppJsApi.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            SecurityManagerJsBridge.addJsApi(new JsApiItem() {
                public static transient IpChange $ipChange;

                @Override
                public String getApiName() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
                    }
                    return AppInitHelper.CHECK_DEVICE_RISK_SYNC;
                }

                @Override
                public String process(String params) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("process.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, params});
                    }
                    LogUtil.info("MS-SDK", "params = " + params);
                    String fallback = "{}";
                    try {
                        // context is the one captured by addAppJsApi; AppCheckManager only uses it
                        // if this is the first getInstance call.
                        return AppCheckManager.getInstance(context).checkDeviceRiskSync(new JSONObject(params).getLong("timeout")).detail;
                    } catch (Exception e) {
                        LogUtil.error("MS-SDK", "js call checkDeviceRisk error : " + e.getMessage());
                        return fallback;
                    }
                }
            });
        }
    }

    /**
     * The three flags act independently. A receiver field that is already set blocks
     * re-registration, but the JS API is added again each time needJsApi is true.
     */
    public static void initAppModule(Context context, boolean needAppInstall, boolean neeAppUnInstall, boolean needJsApi) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initAppModule.(Landroid/content/Context;ZZZ)V", new Object[]{context, new Boolean(needAppInstall), new Boolean(neeAppUnInstall), new Boolean(needJsApi)});
            return;
        }
        // The register helpers return their receiver even when registerReceiver throws, so a
        // failed attempt still fills the field and later calls do not retry.
        if (needAppInstall && sAppInstallBR == null) {
            sAppInstallBR = registerAppInstallReceiver(context);
        }
        if (neeAppUnInstall && sAppUnInstallBR == null) {
            sAppUnInstallBR = registerAppUnInstallReceiver(context);
        }
        if (needJsApi) {
            addAppJsApi(context);
        }
    }

    private static AppInstallReceiver registerAppInstallReceiver(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppInstallReceiver) ipChange.ipc$dispatch("registerAppInstallReceiver.(Landroid/content/Context;)Lcom/ali/money/shield/mssdk/app/c/a;", new Object[]{context});
        }
        // Starts null so that if the constructor itself throws, the catch returns null and a later
        // initAppModule call can try again.
        AppInstallReceiver appInstallReceiver = null;
        try {
            appInstallReceiver = new AppInstallReceiver();
            if (sAppInstallCallback != null) {
                appInstallReceiver.setAppInstallCallback(sAppInstallCallback);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addCategory("android.intent.category.DEFAULT");
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            intentFilter.addDataScheme("package");
            context.registerReceiver(appInstallReceiver, intentFilter);
            return appInstallReceiver;
        } catch (Exception e) {
            LogUtil.info("MS-SDK", "register failed : " + e.getMessage());
            return appInstallReceiver;
        }
    }

    private static AppUninstallReceiver registerAppUnInstallReceiver(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppUninstallReceiver) ipChange.ipc$dispatch("registerAppUnInstallReceiver.(Landroid/content/Context;)Lcom/ali/money/shield/mssdk/app/c/b;", new Object[]{context});
        }
        // Built outside the try, so this method returns a non-null receiver whether or not
        // registration succeeds.
        AppUninstallReceiver appUninstallReceiver = new AppUninstallReceiver();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addCategory("android.intent.category.DEFAULT");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addDataScheme("package");
            context.registerReceiver(appUninstallReceiver, intentFilter);
            return appUninstallReceiver;
        } catch (Exception e) {
            LogUtil.info("MS-SDK", "register failed : " + e.getMessage());
            return appUninstallReceiver;
        }
    }
}
