/*
 * Logging helpers that send dialog events to AHMonitor under the PORTAL domain and the
 * DxDialogCoupon business domain. logInfo tags a message with a dialog or batch id. The report
 * methods commit a success or failure alarm and also log it, and logAction records a named action
 * with its arguments.
 */
package com.briretec.dialog;

import androidx.annotation.Nullable;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

public class DxDialogMonitor {
    public static String acquireAction = "DXDialogAcquire";
    public static String dataNeedPopAction = "DXDialogDataNeedPop";
    public static String showAction = "DXDialogShow";
    public static String dismissAction = "DXDialogDismiss";

    public static void logInfo(String batchId, @Nullable String msg) {
        AHMLog log = new AHMLog();
        log.domain = "PORTAL";
        log.bizDomain = "DxDialogCoupon";
        log.action = "IAhDxDialogController";
        // A null msg appears as the text "null", since string concatenation converts it.
        log.info = batchId + "-->" + msg;
        AHMonitor.log(log);
    }

    public static void reportSuccess(String batchId, @Nullable String alarm, String msg) {
        AHMAlarm monitorAlarm = new AHMAlarm("PORTAL", alarm);
        // The extension value becomes "null" when msg is null, while the alarm name is passed as
        // given.
        monitorAlarm.addExtension("msg", msg == null ? "null" : msg);
        AHMonitor.commitSuccess(monitorAlarm);
        logInfo(batchId, String.format("%s->success->%s", alarm, msg));
    }

    public static void reportFailure(String dialogId, @Nullable String alarmName, String code, String msg) {
        AHMonitor.commitFail("PORTAL", alarmName, code, msg);
        logInfo(dialogId, String.format("%s->fails->%s->%s", alarmName, code, msg));
    }

    public static void logAction(String actionName, String... argus) {
        AHMLog log = new AHMLog();
        log.domain = "PORTAL";
        log.bizDomain = "DxDialogCoupon";
        // A null action name becomes the empty string.
        log.action = actionName == null ? "" : actionName;
        // Without arguments, the info field is left unset. Each non-null argument is followed by
        // "-" and null ones are skipped; for example, ("a", null, "b") gives "a-b-".
        if (argus != null && argus.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < argus.length; i++) {
                sb.append((argus[i] == null ? "" : (argus[i] + "-")));
            }
            log.info = sb.toString();
        }
        AHMonitor.log(log);
    }

    public static void trackStart(String name) {
    }

    public static void trackEnd(String name) {
    }
}
