/*
 * Reports drug-recognition model events to the AHMonitor service under one module: model download,
 * interpreter creation, drug matching, interpretation and fail-over to server. Each reporter
 * builds an AHMAlarm from the module constant and one point constant, attaches one extension, and
 * commits it through commitSuccess or commitFail. The two bucket functions turn a cost value into
 * an int from 1 to 9, the same type the reporters take as timeLevel. Every member is static and no
 * state is kept.
 */
package com.briretec.tflite.monitor;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;

public class TfLiteMonitorManager {
    public static final String TAG = "TfLiteMonitorManager";

    /**
     * The download, interpreter and interpret points each serve both a success and a fail
     * reporter, so the outcome is carried by the commit call rather than the point name.
     */
    public static final String MONITOR_POINT_DOWNLOAD_DRUG_REC = "DRUG_REC_DOWNLOAD_MODEL";
    public static final String MONITOR_POINT_MATCH_DRUG = "DRUG_REC_MATCH_DRUG";
    public static final String MONITOR_POINT_INTERPRET = "DRUG_REC_INTERPRET";
    public static final String MONITOR_POINT_CREATE_INTERPRETER_DRUG_REC = "DRUG_REC_CREATE_INTERPRETER";
    public static final String MONITOR_POINT_FAIL_OVER_TO_SERVER = "INTERPRET_FAIL_OVER_TO_SERVER";
    public static final String TF_LITE_MONITOR_MODULE = "TF_LITE";
    public static final String FAIL_OVER_REASON_INTERPRET_TOO_LONG_TIME = "takeTooLongTime";

    /**
     * timeLevel is sent as its decimal string, so a bucket of 6 becomes "6".
     */
    public static void downLoadSuccess(int timeLevel) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_DOWNLOAD_DRUG_REC);
        alarm.addExtension("timeLevel", String.valueOf(timeLevel));
        AHMonitor.commitSuccess(alarm);
    }

    public static void downLoadFail(int timeLevel) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_DOWNLOAD_DRUG_REC);
        alarm.addExtension("timeLevel", String.valueOf(timeLevel));
        AHMonitor.commitFail(alarm);
    }

    public static void createItpSuccess(int timeLevel) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_CREATE_INTERPRETER_DRUG_REC);
        alarm.addExtension("timeLevel", String.valueOf(timeLevel));
        AHMonitor.commitSuccess(alarm);
    }

    public static void createItpFail(int timeLevel) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_CREATE_INTERPRETER_DRUG_REC);
        alarm.addExtension("timeLevel", String.valueOf(timeLevel));
        AHMonitor.commitFail(alarm);
    }

    /**
     * Matching has no fail reporter here and always commits as a success.
     */
    public static void monitorMatch(int timeLevel) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_MATCH_DRUG);
        alarm.addExtension("timeLevel", String.valueOf(timeLevel));
        AHMonitor.commitSuccess(alarm);
    }

    public static void monitorInterpretSuccess(int timeLevel) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_INTERPRET);
        alarm.addExtension("timeLevel", String.valueOf(timeLevel));
        AHMonitor.commitSuccess(alarm);
    }

    public static void monitorInterpretFail(int timeLevel) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_INTERPRET);
        alarm.addExtension("timeLevel", String.valueOf(timeLevel));
        AHMonitor.commitFail(alarm);
    }

    /**
     * Fail-over is committed as a success event, and its cause travels in the "reason" extension,
     * for example FAIL_OVER_REASON_INTERPRET_TOO_LONG_TIME.
     */
    public static void monitorFailOver(String reason) {
        AHMAlarm alarm = new AHMAlarm(TF_LITE_MONITOR_MODULE, MONITOR_POINT_FAIL_OVER_TO_SERVER);
        alarm.addExtension("reason", reason);
        AHMonitor.commitSuccess(alarm);
    }

    /**
     * Fine buckets for small costs with exclusive upper bounds: 150 is below 200 and returns 6,
     * while exactly 200 returns 7. Any value of 1000 or more returns 9, and zero or negative
     * values return 1.
     */
    public static int timeLevelThin(long costTime) {
        if (costTime < 10) {
            return 1;
        } else if (costTime < 20) {
            return 2;
        } else if (costTime < 50) {
            return 3;
        } else if (costTime < 80) {
            return 4;
        } else if (costTime < 120) {
            return 5;
        } else if (costTime < 200) {
            return 6;
        } else if (costTime < 500) {
            return 7;
        } else if (costTime < 1000) {
            return 8;
        }
        return 9;
    }

    /**
     * Coarse buckets with the same exclusive bounds: 150 returns 1 here but 6 from timeLevelThin,
     * so the same cost yields different levels from the two functions. Any value of 50000 or more
     * returns 9.
     */
    public static int timeLevelWide(long costTime) {
        if (costTime < 500) {
            return 1;
        } else if (costTime < 1000) {
            return 2;
        } else if (costTime < 1500) {
            return 3;
        } else if (costTime < 2000) {
            return 4;
        } else if (costTime < 5000) {
            return 5;
        } else if (costTime < 10000) {
            return 6;
        } else if (costTime < 20000) {
            return 7;
        } else if (costTime < 50000) {
            return 8;
        }
        return 9;
    }
}
