package com.briretec.client.pay.monitor;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

/**
 * Monitoring of the pay flow: each step goes to the trace log, the final result to the "pay"
 * alarm.
 */
public class PayMonitor {
    private static final String DOMAIN = "pay";
    private static final String BIZ_DOMAIN = "alipay";
    private static final String MONITOR_POINT = "alipay";

    public static void logPayEvent(String action, String result, String info, String ext) {
        AHMLog log = new AHMLog(DOMAIN, BIZ_DOMAIN, action, result).setInfo(info);
        log.ext1 = ext;
        AHMonitor.log(log);
    }

    public static void reportSuccess() {
        AHMonitor.commitSuccess(DOMAIN, MONITOR_POINT);
    }

    public static void reportFailure(String status, String memo) {
        AHMonitor.commitFail(DOMAIN, MONITOR_POINT, status, memo);
    }
}
