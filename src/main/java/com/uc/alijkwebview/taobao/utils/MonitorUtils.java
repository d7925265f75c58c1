/*
 * Thin wrappers that report web-layer events to AHMonitor, each tagged with the module "WEB":
 * plain log entries, success alarms, and failure alarms that are also mirrored as a log entry.
 */
package com.uc.alijkwebview.taobao.utils;

import androidx.annotation.Nullable;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

import java.util.Map;

public class MonitorUtils {

    public static void logLog(String errCode, String errMsg, String errDesc, String errL1, @Nullable Map<String, String> extensions){
        AHMLog ahmLog = new AHMLog("WEB",errCode, errMsg, errDesc, errL1,null,null,null, extensions);
        AHMonitor.log(ahmLog);
    }
    public static void commitSuccess(String errCode){
        AHMAlarm ahmAlarm =  new AHMAlarm("WEB", errCode);
        AHMonitor.commitSuccess(ahmAlarm);
    }

    public static void commitFail(String errCode, String errMsg, String errDesc){
        commitFailWithExtensions(errCode, errMsg, errDesc,null);
    }
    public static void commitFailWithExtensions(String errCode, String errMsg, String errDesc, @Nullable Map<String, String> extensions){
        AHMAlarm ahmAlarm =  new AHMAlarm("WEB",errCode, errMsg, errDesc);
        // An empty map is treated like null, so an alarm never carries an empty extension set.
        if (extensions != null && !extensions.isEmpty()){
            ahmAlarm.setExtensions(extensions);
        }
        AHMonitor.commitFail(ahmAlarm);
        // In the mirrored log, "commitFail" fills the message slot, the alarm's message becomes
        // the description and its description moves to errL1.
        logLog(errCode, "commitFail", errMsg, errDesc, extensions);
    }
}
