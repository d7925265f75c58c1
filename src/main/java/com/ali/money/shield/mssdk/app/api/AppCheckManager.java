/*
 * Gives callers one shared entry point for the device risk check. getInstance builds a single
 * AppCheckManager together with the DeviceRiskChecker it forwards to, and checkDeviceRiskSync
 * hands that checker the stored context and the timeout. Only the context from the first
 * getInstance call is kept; contexts passed later are ignored.
 */
package com.ali.money.shield.mssdk.app.api;

import android.content.Context;

import com.ali.money.shield.mssdk.app.checker.DeviceRiskChecker;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 风险检测管理类。
 *
 */
public class AppCheckManager {
    public static transient IpChange $ipChange;

    private static DeviceRiskChecker sImpl;

    private static AppCheckManager sInstance = null;

    private Context mContext;

    private AppCheckManager(Context context) {
        mContext = context;
    }

    public static AppCheckManager getInstance(Context context) {
        // When the static $ipChange is set, each method here passes its signature string and
        // arguments to ipc$dispatch and returns that value instead of running its own body.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppCheckManager) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/ali/money/shield/mssdk/app/api/AppCheckManager;", new Object[]{context});
        }
        if (sInstance == null) {
            sInstance = new AppCheckManager(context);
            sImpl = DeviceRiskChecker.getInstance(context);
        }
        return sInstance;
    }

    /**
     * 该接口为同步接口，阻塞调用线程，直到风控结束，检测结果见 {@link AppCheckResult}。
     * @param timeout 超时时间
     */
    public AppCheckResult checkDeviceRiskSync(long timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AppCheckResult) ipChange.ipc$dispatch("checkDeviceRiskSync.(J)Lcom/ali/money/shield/mssdk/app/api/AppCheckResult;", new Object[]{this, new Long(timeout)});
        }
        return sImpl.checkDeviceRisk(mContext, timeout);
    }
}
