/*
 * Keeps one process-wide instance that turns continuous AMap location fixes into nurse-location
 * uploads. start makes this class the result listener of the upload business object and reads
 * interval settings from the stored nurse config. It then starts the shared continuous locator
 * with those settings and registers an inner listener once. Each successful fix is written into
 * one reused request object and uploaded, while failed fixes and upload results are reported by
 * toast and logs. release undoes the registration, so a later start builds it again.
 */
package com.taobao.selvodor.nurse;


import com.taobao.alijk.nurse.NursePermissionManager;
import android.app.Activity;
import android.app.Notification;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.location.manager.ContinueLocationManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.NurseHomeBusiness;
import com.taobao.selvodor.business.in.NurseLocationInData;
import com.taobao.selvodor.business.out.NurseConfig;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.launch.AppEnvironment;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;

import mtopsdk.mtop.domain.MtopResponse;

public class NurseLocationManager implements RequestListener {
    /**
     * Defaults to 120 * 1000 = 120000 ms, two minutes between fixes; loadConfig may replace it
     * before buildLocationOption reads it.
     */
    private long locationIntervalMs = 120 * 1000L;
    /**
     * Stays 0 unless the stored config supplies a value; it is only read through
     * getAlertBgIntervalMs.
     */
    private long alertBgIntervalMs = 0L;
    private NurseLocationListener locationListener;
    private NurseHomeBusiness business;
    /**
     * One request object is reused for every upload; each fix overwrites its latitude and
     * longitude.
     */
    private NurseLocationInData locationInData;
    /**
     * Created on the first failed fix and then reused for later failures.
     */
    private AHMLog locationLog;

    /**
     * Eagerly created singleton, so every caller of getInstance shares the state below.
     */
    private static NurseLocationManager INSTANCE = new NurseLocationManager();

    public static NurseLocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call this before any fix arrives, because the inner listener uses business and
     * locationInData and only this method creates them. Repeated calls keep the existing business
     * object and listener, but they re-read the config and re-init the locator.
     */
    public void start(Activity activity) {
        if (business == null) {
            business = new NurseHomeBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
        if (locationInData == null) {
            locationInData = new NurseLocationInData();
        }
        // Must come before buildLocationOption so that a configured interval reaches the option.
        loadConfig();
        ContinueLocationManager.getInstance().init(GlobalConfig.getApplication(), buildLocationOption());
        // The null check stops the listener from being registered twice; release clears it so the
        // next start adds a new one.
        if (locationListener == null) {
            locationListener = new NurseLocationListener();
            ContinueLocationManager.getInstance().addListener(locationListener);
        }
        NursePermissionManager.getInstance().init(activity);
    }

    /**
     * A missing config leaves both intervals unchanged, and so does an empty field; a field of
     * "60000" sets 60000 ms. A non-numeric value makes Long.parseLong throw NumberFormatException
     * out of start.
     */
    private void loadConfig() {
        NurseConfig config = DoctorPrefs.getInstance().getNurseConfig();
        if (config == null) {
            return;
        }
        if (!TextUtils.isEmpty(config.locationGetIntervalMs)) {
            locationIntervalMs = Long.parseLong(config.locationGetIntervalMs);
        }
        if (!TextUtils.isEmpty(config.alertBgLocationIntervalMs)) {
            alertBgIntervalMs = Long.parseLong(config.alertBgLocationIntervalMs);
        }
    }

    /**
     * Requests repeated, high-accuracy fixes with address, spaced by locationIntervalMs, with a
     * 30000 ms network timeout and no cached results.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(false);
        option.setInterval(locationIntervalMs);
        option.setNeedAddress(true);
        option.setHttpTimeOut(30000);
        option.setLocationCacheEnable(false);
        return option;
    }

    public void stopTracking() {
        NursePermissionManager.getInstance().startLocationPermission();
    }

    /**
     * Gets the ongoing notification from NurseNotificationHelper and hands it to the locator for
     * background tracking, then records a monitor event.
     */
    public void startForegroundLocation(Activity activity) {
        Notification notification = NurseNotificationHelper.getInstance().buildLocationNotification(activity);
        ContinueLocationManager.getInstance().startBackgroundLocation(activity, notification, 1001);
        AHMonitor.log(new AHMLog("nurse", "location", "startLocationReal"));
    }

    public long getAlertBgIntervalMs() {
        return alertBgIntervalMs;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object extra, int errorType, MtopResponse errorResult) {
        // 513: upload of the nurse location
        if (errorType == 513) {
            String errorMsg = errorResult.getRetMsg();
            LogFacade.debugWithSeq("NurseLocationManager", "UPLOAD_NURSE_LOCATION onError: ", errorMsg);
            MessageUtils.showToast("上传位置信息失败:" + errorMsg);
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object extra, int successType, Object result) {
        // Uses the same request type as onError. The success toast appears only when the
        // environment is "pre", but the log line is written in every environment.
        if (successType == 513) {
            LogFacade.info("NurseLocationManager", "UPLOAD_NURSE_LOCATION onSuccess: " + result);
            if ("pre".equals(AppEnvironment.getEnv())) {
                MessageUtils.showToast("上传位置信息成功");
            }
        }
    }

    /**
     * Stops background tracking and destroys the locator, then removes the listener. Clearing the
     * business object's listener stops upload callbacks from reaching this instance.
     */
    public void release() {
        ContinueLocationManager.getInstance().stopBackgroundLocation();
        ContinueLocationManager.getInstance().destroy();
        ContinueLocationManager.getInstance().removeListener(locationListener);
        locationListener = null;
        if (business != null) {
            business.setRemoteBusinessRequestListener(null);
            business = null;
        }
    }

    /**
     * Runs on each fix from the shared locator and relies on start having created business and
     * locationInData.
     */
    private class NurseLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            LogFacade.warn("NurseLocationManager", "nurseLocationManager onLocationChanged: " + location.toStr());
            Log.i("NurseLocationManager", "debug nurseLocationManager onLocationChanged: " + location.toStr());
            // A nonzero error code means the fix failed: the code and info go to a toast and to
            // the monitor log, and nothing is uploaded.
            if (location.getErrorCode() != 0) {
                // Log输出日志
                if (locationLog == null) {
                    locationLog = new AHMLog("nurse", "location", "locationError");
                }
                MessageUtils.showToast("获取位置信息失败:" + location.getErrorCode() + ":" + location.getErrorInfo());
                locationLog.addExtension("errorCode", "" + location.getErrorCode());
                locationLog.addExtension("errorInfo", location.getErrorInfo());
                AHMonitor.log(locationLog);
            } else {
                // Records the fix time with the monitor, then uploads the coordinates as strings,
                // so a latitude of 30.25 becomes "30.25".
                NurseMonitor.getInstance().onLocationChanged(System.currentTimeMillis());
                locationInData.latitude = location.getLatitude() + "";
                locationInData.longitude = location.getLongitude() + "";
                business.uploadNurseLocation(locationInData);
            }
        }
    }
}
