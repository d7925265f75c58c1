/*
 * Pulls cloud configuration at most once per interval and stores the full-scan interval it
 * returns. needSync decides from a stored timestamp whether a sync is due. updateConfig then asks
 * the shared CloudRequestSender from NetWorkManager for a summary and saves its timestamp under
 * "fsi". Both methods first hand the call to $ipChange when it is set.
 */
package com.ali.money.shield.mssdk.util;

import android.content.Context;

import com.ali.money.shield.mssdk.util.network.NetWorkManager;
import com.alibaba.wlc.service.kgb.bean.KgbListSummary;
import com.android.alibaba.ip.runtime.IpChange;

public class UpdateConfig {
    public static transient IpChange $ipChange;
    /**
     * Stored key for KgbListSummary.timestamp, which MTopRequestSender.parseConfig fills from
     * "fullScanInterval".
     */
    public static final String FULL_SCAN_INTERVAL = "fsi";

    public static void updateConfig(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateConfig.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        try {
            LogUtil.info("MS-SDK", "enter UpdateConfig");
            if (needSync(context)) {
                LogUtil.info("MS-SDK", "need update config");
                KgbListSummary summary = NetWorkManager.getCloudRequestSender(context).synchronizeConfig();
                // A null summary, from a failed request or missing Mtop, leaves the stored
                // interval unchanged. Since needSync already moved the sync time forward, the next
                // attempt waits a full interval.
                if (summary != null) {
                    GlobalConfig.setKGBConfigLong(context, FULL_SCAN_INTERVAL, summary.timestamp);
                    LogUtil.info("MS-SDK", "leave update config " + summary.timestamp);
                }
            } else {
                LogUtil.info("MS-SDK", "no need update config");
            }
        } catch (Exception e) {
            LogUtil.error("MS-SDK", "Call updateConfig error : " + e.getMessage());
        }
    }

    public static boolean needSync(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("needSync.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // The default 0 makes the first call always due, because any current time exceeds the
        // interval.
        long lastTime = GlobalConfig.getKGBConfigLong(context, "cfgsynctime", 0L);
        long current = System.currentTimeMillis();
        // Outside the ONLINE mode the interval is 8 minutes (480000 ms), and in ONLINE mode it is
        // 24 hours (86400000 ms). The new time is written before the sync runs, so a caller that
        // gets true consumes the slot whether or not the request succeeds.
        if (GlobalConfig.sEnvMode != GlobalConfig.MssdkEnvMode.ONLINE) {
            if (current - lastTime > (8L * 60L * 1000L)) {
                GlobalConfig.setKGBConfigLong(context, "cfgsynctime", current);
                return true;
            } else
                return false;
        } else {
            if (current - lastTime > (24L * 60L * 60L * 1000L)) {
                GlobalConfig.setKGBConfigLong(context, "cfgsynctime", current);
                return true;
            } else
                return false;
        }
    }
}
