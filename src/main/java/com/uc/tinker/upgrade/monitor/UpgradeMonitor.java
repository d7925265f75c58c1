/*
 * Wraps the AHMonitor client for patch upgrade reporting. A static block registers one stat point,
 * with its dimension and measure names, when the class is initialised. The three methods then
 * commit a stat row, a log entry, or a success or failure alarm.
 */
package com.uc.tinker.upgrade.monitor;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMStat;
import com.briretec.client.monitor.AHMonitor;

import java.util.ArrayList;
import java.util.List;

public class UpgradeMonitor {
    private static final String MODULE = "update_instantpatch";
    private static final String MONITOR_POINT_LOAD = "instantpatch";

    static {
        // Runs once at class initialisation, before any reportUpdateStat call can build an AHMStat
        // for this point. These dimension names must match the ones added in reportUpdateStat.
        List<String> upgradeDimensions = new ArrayList<>();
        upgradeDimensions.add("toVersion");
        upgradeDimensions.add("stage");
        upgradeDimensions.add("success");
        upgradeDimensions.add("error_code");
        upgradeDimensions.add("error_msg");

        List<String> upgradeMeasures = new ArrayList<>();
        upgradeMeasures.add("cost");

        AHMonitor.register(MODULE, MONITOR_POINT_LOAD,
                upgradeMeasures, upgradeDimensions);
    }

    /**
     * Only toVersion is replaced when null; stage, errCode and errMsg are passed to the monitor as
     * given.
     */
    public static void reportUpdateStat(String stage, boolean isSuccess, long cost, String errCode, String errMsg, String toVersion) {
        AHMStat monitor = new AHMStat(MODULE, MONITOR_POINT_LOAD);
        monitor.addDimensionValue("toVersion", toVersion != null ? toVersion : "");
        monitor.addDimensionValue("stage", stage);
        monitor.addDimensionValue("success", isSuccess ? "true" : "false");
        monitor.addDimensionValue("error_code", errCode);
        monitor.addDimensionValue("error_msg", errMsg);

        monitor.addMeasureValue("cost", String.valueOf(cost));

        AHMonitor.commitStat(monitor);
    }

    /**
     * Every entry is tagged "TINKER". result and info may be null, as in several
     * LoadReporterWrapper calls.
     */
    public static void logInfo(String tag, String action, String result, String info) {
        AHMLog log = new AHMLog("TINKER", tag, action, result);
        log.setInfo(info);
        AHMonitor.log(log);
    }

    /**
     * The error code and message are attached only on failure, so a success alarm carries just the
     * version and cost extensions. The module string here is the same as MODULE.
     */
    public static void reportAlarm(String action, boolean isSuccess, String errCode,
                                   String errMsg, String toVersion, long cost) {
        AHMAlarm alarm = new AHMAlarm("update_instantpatch", action);
        alarm.addExtension("toVersion", toVersion);
        alarm.addExtension("cost", String.valueOf(cost));
        if (isSuccess) {
            AHMonitor.commitSuccess(alarm);
        } else {
            alarm.setErrorCode(errCode);
            alarm.setErrorMsg(errMsg);
            AHMonitor.commitFail(alarm);
        }
    }
}
