/*
 * Sends location events to the monitor and mirrors them to logcat. Info lines become monitor logs,
 * while the success, failure and error calls commit an alarm and then log a summary through
 * logInfo, which in turn calls logDebug.
 */
package com.briretec.location.log;

import android.util.Log;

import androidx.annotation.Nullable;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.location.AhLocation;
import com.briretec.location.GdLocation;

public class LocationLog {
    public static void logInfo(@Nullable String msg) {
        // Every info message is filed under domain BASE, business domain location and action
        // AhLocation.
        AHMLog log = new AHMLog();
        log.domain = "BASE";
        log.bizDomain = "location";
        log.action = "AhLocation";
        log.info = msg;
        AHMonitor.log(log);

        logDebug(msg);
    }

    public static void logSuccess(@Nullable String action) {
        AHMonitor.commitSuccess(new AHMAlarm("BASE", action));
        LocationLog.logInfo(String.format("commitSuccess->%s", action));
    }

    public static void logFailure(@Nullable String action) {
        AHMonitor.commitFail(new AHMAlarm("BASE", action));
        LocationLog.logInfo(String.format("commitFail->%s", action));
    }

    public static void logError(@Nullable String action, String code, String msg) {
        AHMAlarm alarm = new AHMAlarm("BASE", action);
        alarm.setErrorCode(code);
        alarm.setErrorMsg(msg);
        AHMonitor.commitFail(alarm);
        LocationLog.logInfo(action + "-->" + code + "-->" + msg);
    }

    public static void logDebug(String msg) {
        // Logcat output appears only after location initialisation was requested, and each line is
        // suffixed with the current process name or with "context is null".
        if (AhLocation.isInitRequested()) {
            if (GdLocation.appContext != null) {
                msg = msg + "   " + ProcessNameUtil.getCurrentProcessName(GdLocation.appContext);
            } else {
                msg = msg + "   " + "context is null";
            }
            Log.d("AHLocation", msg);
        }
    }
}
