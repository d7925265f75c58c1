/*
 * Reports nurse-side anomalies to the server through NurseHomeBusiness as AlertReportInData
 * records: gaps between location fixes longer than the configured background interval, denied
 * permissions, and recording errors. onLocationChanged compares each fix with the previous one and
 * reports a gap at once, along with foreground or background state and screen state.
 * setAppForeground tracks visibility and, on return to the foreground, reports a pending anomaly.
 * Each permission denial is reported at most once per instance, while recording errors are sent
 * every time; server replies are only logged.
 */
package com.taobao.selvodor.nurse;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.NurseHomeBusiness;
import com.taobao.selvodor.business.in.AlertReportInData;
import com.taobao.alijk.common.ScreenUtils;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.RecordIndexProvider;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class NurseMonitor implements RequestListener {

    /**
     * Created eagerly; all callers share this one instance and its flags.
     */
    private static NurseMonitor instance = new NurseMonitor();

    /**
     * Reused for location-gap reports and overwritten by fillAlertReport each time; the other
     * reports build their own object, so they never touch it.
     */
    private AlertReportInData alertData = new AlertReportInData();
    private boolean isForeground = true;
    /**
     * Checked when the app returns to the foreground; resetAbnormal clears it after every
     * location-gap report.
     */
    private boolean shouldAlert;
    private boolean screenOn = true;
    /**
     * Screen state at the most recent location fix, sent as the previous screen state in the next
     * gap report.
     */
    private boolean lastScreenOn = true;
    private long abnormalStart;
    private long abnormalEnd;
    private long lastLocationTime;
    private long bgLocationTime;
    private long backgroundSince;
    private String appState;
    private String doctorId;
    private NurseHomeBusiness business;
    /**
     * volatile so a thread that sees true also sees the business and doctorId set by init.
     */
    private volatile boolean initialized = false;

    private boolean foregroundDeniedReported;
    private boolean bgDeniedReported;
    private boolean notifyDeniedReported;
    private boolean recordDeniedReported;
    private boolean storageDeniedReported;
    private boolean phoneDeniedReported;

    public static NurseMonitor getInstance() {
        return instance;
    }

    /**
     * Runs once; business is only created here, so init must come before any report method. A
     * second call returns at once, so doctorId is not re-read.
     */
    public void init() {
        if (initialized) {
            return;
        }
        if (business == null) {
            business = new NurseHomeBusiness();
        }
        business.setRemoteBusinessRequestListener(this);
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        initialized = true;
    }

    public void setAppForeground(boolean isForeground) {
        this.isForeground = isForeground;
        // Going to the background only stamps the time; coming back checks for a pending anomaly,
        // then clears the background timestamps.
        if (!isForeground) {
            backgroundSince = System.currentTimeMillis();
        } else {
            checkAbnormal();
            backgroundSince = 0;
            bgLocationTime = 0;
        }
    }

    /**
     * Reports a gap when a previous fix exists, the configured interval is positive and the time
     * since that fix exceeds it; time and interval are both in milliseconds. Example: interval
     * 300000, previous fix 1000000, new fix 1400000 gives a gap of 400000, so the report covers
     * 1000000 to 1400000. The first fix, or an interval of 0 or less, never reports.
     */
    public void onLocationChanged(long time) {
        long bgInterval = NurseLocationManager.getInstance().getAlertBgIntervalMs();
        long interval = time - lastLocationTime;
        boolean alert = ((lastLocationTime > 0) && (interval > bgInterval) && bgInterval > 0);

        LogFacade.warn("NurseBgMonitor", "setLastLocationChangedTime, isAppForeground=" + isForeground
                + ", lastLocationChangedTime=" + RecordIndexProvider.formatTime(lastLocationTime)
                + ", lastBgLocationChangedTime=" + (bgLocationTime == 0 ? 0 : RecordIndexProvider.formatTime(bgLocationTime))
                + ", alertLocationIntervalMs=" + bgInterval
                + ", timeDiff=" + interval + ", shouldAlert=" + alert + ", doctorId=" + doctorId);
        if (alert) {
            abnormalStart = lastLocationTime;
            abnormalEnd = time;
            if (isForeground) {
                appState = "foreground";
            } else {
                appState = "background";
            }
            // Screen state is sampled now for the report, while lastScreenOn still holds the state
            // at the previous fix.
            screenOn = ScreenUtils.isScreenOn(GlobalConfig.getApplication());
            reportAbnormal("setLocation", bgInterval);
        }
        // Updated after the check so the next call measures from this fix; the screen state is
        // re-sampled for the same reason.
        lastLocationTime = time;
        lastScreenOn = ScreenUtils.isScreenOn(GlobalConfig.getApplication());
        if (!isForeground) {
            bgLocationTime = time;
        }
    }

    private void checkAbnormal() {
        LogFacade.warn("NurseBgMonitor", "checkHasAbnormal: shouldAlert=" + shouldAlert);
        if (shouldAlert) {
            reportAbnormal("appForeground", NurseLocationManager.getInstance().getAlertBgIntervalMs());
        }
    }

    /**
     * Fill, send, then reset, so the abnormal window and flag never carry over into the next
     * report.
     */
    private void reportAbnormal(String trigger, long bgInterval) {
        fillAlertReport(trigger, bgInterval);
        business.nurseReportAbnormal(alertData);
        resetAbnormal();
    }

    /**
     * screenOn goes back to true; appState is left as it is and is set again before the next
     * location report.
     */
    private void resetAbnormal() {
        shouldAlert = false;
        abnormalStart = 0;
        abnormalEnd = 0;
        screenOn = true;
    }

    /**
     * Sent at most once per instance: the flag is set after the request is handed to business, and
     * nothing in this class clears it. The five similar methods below follow the same pattern with
     * their own flags.
     */
    public void reportForegroundPermissionDenied() {
        if (foregroundDeniedReported) {
            return;
        }
        AlertReportInData alertData = new AlertReportInData();
        alertData.alertType = "护士-前台位置-权限被拒";
        alertData.processId = android.os.Process.myPid();
        business.nurseReportAbnormal(alertData);
        foregroundDeniedReported = true;
    }

    public void reportBgPermissionDenied() {
        if (bgDeniedReported) {
            return;
        }
        AlertReportInData alertData = new AlertReportInData();
        alertData.alertType = "护士-后台位置-权限被拒";
        alertData.processId = android.os.Process.myPid();
        business.nurseReportAbnormal(alertData);
        bgDeniedReported = true;
    }

    public void reportNotificationDenied() {
        if (notifyDeniedReported) {
            return;
        }
        AlertReportInData alertData = new AlertReportInData();
        alertData.alertType = "护士-通知-权限被拒";
        alertData.processId = android.os.Process.myPid();
        business.nurseReportAbnormal(alertData);
        notifyDeniedReported = true;
    }

    public void reportRecordPermissionDenied() {
        if (recordDeniedReported) {
            return;
        }
        AlertReportInData alertData = new AlertReportInData();
        alertData.alertType = "护士-录音-权限被拒";
        alertData.processId = android.os.Process.myPid();
        business.nurseReportAbnormal(alertData);
        recordDeniedReported = true;
    }

    public void reportStoragePermissionDenied() {
        if (storageDeniedReported) {
            return;
        }
        AlertReportInData alertData = new AlertReportInData();
        alertData.alertType = "护士-读写存储-权限被拒";
        alertData.processId = android.os.Process.myPid();
        business.nurseReportAbnormal(alertData);
        storageDeniedReported = true;
    }

    public void reportPhonePermissionDenied() {
        if (phoneDeniedReported) {
            return;
        }
        AlertReportInData alertData = new AlertReportInData();
        alertData.alertType = "护士-获取电话状态-权限被拒";
        alertData.processId = android.os.Process.myPid();
        business.nurseReportAbnormal(alertData);
        phoneDeniedReported = true;
    }

    /**
     * Not deduplicated: every recording failure produces its own report, with the error text in
     * desc.
     */
    public void reportRecordError(String errorMsg) {
        AlertReportInData alertData = new AlertReportInData();
        alertData.alertType = "护士-录音-系统调用异常";
        alertData.processId = android.os.Process.myPid();
        alertData.desc = errorMsg;
        business.nurseReportAbnormal(alertData);
    }

    /**
     * Fills the shared report for a location gap; processId is the current process id.
     */
    private void fillAlertReport(String triggerSource, long bgInterval) {
        alertData.appState = appState;
        alertData.alertType = "护士后台定位异常";
        alertData.screenState = screenOn ? "on" : "off";
        alertData.lastScreenState = lastScreenOn ? "on" : "off";
        alertData.triggerSource = triggerSource;
        alertData.abnormalStartTime = RecordIndexProvider.formatTime(abnormalStart);
        alertData.abnormalEndTime = RecordIndexProvider.formatTime(abnormalEnd);
        alertData.processId = android.os.Process.myPid();
        alertData.alertIntervalMs = bgInterval;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse obj) {
        LogFacade.error("NurseBgMonitor", "onError，errorCode:" + obj.getRetCode() + ", errorMsg:" + obj.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object obj) {
        LogFacade.warn("NurseBgMonitor", "onSuccess, data");
    }

}
