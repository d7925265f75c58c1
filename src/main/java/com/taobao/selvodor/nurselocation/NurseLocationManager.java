/*
 * Keeps one process-wide controller that reports device location to the server while a home
 * activity is active. init sets up the upload business, applies remote config and registers one
 * location listener. startLocationCheck then requests location permission; its granted and denied
 * tasks chain into background-location, foreground-notification and notification-settings prompts.
 * A main-thread handler reruns PermissionCheckTask at a fixed interval to re-ask for whatever is
 * missing. permissionDialogShown is shared by all these tasks to avoid stacking prompts. Each good
 * fix is uploaded, and stop tears down location and the schedule.
 */
package com.taobao.selvodor.nurselocation;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.ahpermission.PermissionDialog;
import com.briretec.ahpermission.PermissionRequester;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.location.manager.LocationServiceManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.NurseHomeBusiness;
import com.taobao.selvodor.business.in.NurseLocationInData;
import com.taobao.selvodor.business.out.NurseConfig;
import com.taobao.selvodor.config.NurseConfigManager;
import com.taobao.diandian.util.DiandianLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class NurseLocationManager implements RequestListener {

    /**
     * Main-looper handler that carries the periodic permission check. It is created in init, so
     * init must run before startLocationCheck schedules anything on it.
     */
    Handler handler;
    private static NurseLocationManager instance = new NurseLocationManager();

    private NurseHomeBusiness homeBusiness;
    private LocationListener locationListener;
    private AHMLog locationErrorLog;
    /**
     * One request object is reused for every upload; each successful fix overwrites its latitude
     * and longitude strings.
     */
    private NurseLocationInData locationInData;

    private PermissionDialog notificationDialog;
    /**
     * True while a permission request or dialog is pending. It is set before each request and
     * cleared by the granted and denied tasks and the dialog buttons. The periodic check prompts
     * only while it is false.
     */
    public boolean permissionDialogShown;
    private String locationRationale;
    private String appName;

    /**
     * Defaults are a check every 300000 ms (5 min) and a fix every 120000 ms (2 min). applyConfig
     * may replace both when init runs.
     */
    long permissionCheckIntervalMs = 5 * 60 * 1000;
    /**
     * Gates only the notification-settings prompt; lastNotificationEnabled is still tracked when
     * this is false.
     */
    boolean notificationCheckEnabled = true;
    private long locationIntervalMs = 2 * 60 * 1000;
    private final String enableLocationLabel = "开启定位";

    Runnable permissionCheckTask;

    Activity homeActivity;

    /**
     * Stays null until a full periodic check or a background grant records the notification state.
     * Null is treated differently from false by the re-show logic.
     */
    Boolean lastNotificationEnabled = null;

    public static NurseLocationManager getInstance() {
        return instance;
    }

    /**
     * Safe to call repeatedly. The business, request data, handler and listener are created only
     * once, while config and location options are re-applied on every call.
     */
    public void init() {
        if (homeBusiness == null) {
            homeBusiness = new NurseHomeBusiness();
            homeBusiness.setRemoteBusinessRequestListener(this);
        }
        if (locationInData == null) {
            locationInData = new NurseLocationInData();
        }

        applyConfig();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        LocationServiceManager aMapLocationManager = LocationServiceManager.getInstance();
        AMapLocationClientOption mLocationOption = createLocationOption();
        // The options carry locationIntervalMs as just read from config, which is why applyConfig
        // runs before this.
        aMapLocationManager.init(GlobalConfig.getApplication(), mLocationOption);
        // 整个应用生命周期中注册一次locationListener就够了
        if (locationListener == null) {
            locationListener = new LocationListener();
            aMapLocationManager.registerLocationListener(locationListener);
        }
    }

    /**
     * Config strings are parsed as milliseconds, so a non-numeric value throws
     * NumberFormatException out of init. A missing config or an empty field leaves the current
     * value.
     */
    private void applyConfig() {
        NurseConfig nurseConfig = NurseConfigManager.getInstance().getNurseConfig();
        if (nurseConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(nurseConfig.permissionCheckIntervalMs)) {
            permissionCheckIntervalMs = Long.parseLong(nurseConfig.permissionCheckIntervalMs);
        }
        if (!TextUtils.isEmpty(nurseConfig.locationGetIntervalMs)) {
            locationIntervalMs = Long.parseLong(nurseConfig.locationGetIntervalMs);
        }
        // 等于true才会检查，放开时必须明确配置
        if (!"true".equals(nurseConfig.checkNotificationState)) {
            // Nothing in this class sets the flag back to true, so once cleared it stays off for
            // the process.
            notificationCheckEnabled = false;
        }
    }

    /**
     * Requests continuous high-accuracy fixes every locationIntervalMs, with address lookup, a
     * 30000 ms network timeout and no cached results.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位场景为出行
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(locationIntervalMs);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        return mLocationOption;
    }

    /**
     * Called per home activity. It keeps the activity, builds the rationale text, asks for
     * location at once and restarts the periodic check. The first periodic run comes one full
     * interval later.
     */
    public void startLocationCheck(Activity activity) {
        this.homeActivity = activity;
        prepareLabels(activity);
        checkAndStartLocation("checkAndStartLocation");
        createPermissionCheckTask();
        schedulePermissionCheck();
    }

    /**
     * Returns without prompting when no home activity is set. Otherwise it marks a prompt pending
     * and asks for fine and coarse location. The outcome goes to GrantedLocationTask or
     * DeniedLocationTask with the same source tag.
     */
    public void checkAndStartLocation(String source) {
        DiandianLog.info("NurseLocationManager", "checkAndStartLocation， homeActivity：" + homeActivity);
        AHMonitor.log(new AHMLog("nurse", "location", "checkAndStart").setInfo("source=" + source));
        Activity activity = homeActivity;
        if (activity == null) {
            return;
        }
        permissionDialogShown = true;
        PermissionRequester.request(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
                .setGrantedAction(new GrantedLocationTask(this, source))
                .setDeniedAction(new DeniedLocationTask(this, source))
                .setTitle(enableLocationLabel)
                .setRationale(locationRationale).execute();
    }

    /**
     * 开启前台定位模式并显示常驻通知
     *
     * @param activity
     */
    public void showForegroundNotification(Activity activity) {
        Notification localNotification = NotificationHelper.getInstance().createNotification(activity);
        // 开启前台定位模式
        LocationServiceManager aMapLocationManager = LocationServiceManager.getInstance();
        // Hands the built notification to the location service, which keeps location running with
        // that notification shown.
        aMapLocationManager.enableBackgroundLocation(activity, localNotification, 1001);
    }

    /**
     * Used by the periodic check to re-show the notification after notifications come back on. It
     * does nothing once stop has cleared the activity.
     */
    void ensureForegroundNotification() {
        Activity activity = homeActivity;
        if (activity != null) {
            showForegroundNotification(activity);
        }
    }

    static String bgLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION";

    /**
     * Follows the same pattern as checkAndStartLocation, but for background location. A null
     * activity returns early; otherwise the flag is set and the result is routed to the background
     * granted and denied tasks.
     */
    void checkBgLocationPermission(Activity activity, String source) {
        DiandianLog.info("NurseLocationManager", "checkBgLocationPermission, activity: " + activity);
        AHMonitor.log(new AHMLog("nurse", "location", "checkBgLocation").setInfo("source=" + source));
        if (activity == null) {
            return;
        }
        permissionDialogShown = true;
        PermissionRequester.request(activity, new String[]{bgLocationPermission})
                .setGrantedAction(new GrantedBgLocationTask(this, source))
                .setDeniedAction(new DeniedBgLocationTask(this, source))
                .setTitle(enableLocationLabel)
                .setRationale(locationRationale).execute();
    }

    /**
     * Created once and reused, so the handler always carries the same Runnable, which
     * PermissionCheckTask re-posts to itself.
     */
    private void createPermissionCheckTask() {
        if (permissionCheckTask == null) {
            permissionCheckTask = new PermissionCheckTask(this);
        }
    }

    private void schedulePermissionCheck() {
        // Clearing every callback first means repeated startLocationCheck calls leave exactly one
        // pending check.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(permissionCheckTask, permissionCheckIntervalMs);
    }

    /**
     * Both strings are built only once per process. appName is empty when the app has no label
     * resource (labelRes 0), and the rationale keeps whatever appName was at that first call.
     */
    private void prepareLabels(Activity activity) {
        if (appName == null) {
            int appNameResId = activity.getApplicationInfo().labelRes;
            appName = appNameResId == 0 ? "" : activity.getString(appNameResId);
        }
        if (locationRationale == null) {
            locationRationale = "    请“始终允许” " + appName + " 的“定位”或“位置信息”权限，以便及时获取您的位置信息";
        }
    }

    /**
     * Builds the dialog once and binds it to the first context given; later calls only show it
     * again. The pending-prompt flag set here is cleared by the click listener.
     */
    void showOpenNotificationSettingDialog(Context context) {
        if (context == null) {
            return;
        }
        if (notificationDialog == null) {
            notificationDialog = new PermissionDialog(context);
            notificationDialog.setOnClickListener(new NotificationDialogClickListener(this, context));
            notificationDialog.setDialogTitle("打开通知权限");
            notificationDialog.setDialogMessage("请到系统设置中,为示例应用开启通知权限");
        }
        AHMonitor.log(new AHMLog("nurse", "location", "showOpenNotificationSettingDialog"));
        notificationDialog.show();
        permissionDialogShown = true;
    }

    @Override
    public void onError(RemoteRequest business, Object requestContext, int requestType, MtopResponse mtopResponse) {
        // Only requestType 513 is handled; other types are ignored. Its server message is both
        // logged and shown as a toast.
        if (requestType == 513) {
            String msg = mtopResponse.getRetMsg();
            DiandianLog.warn("NurseLocationManager", "UPLOAD_NURSE_LOCATION onError: ", msg);
            MessageUtils.showToast("上传位置信息失败:" + msg);
        }
    }

    @Override
    public void onSuccess(RemoteRequest business, Object requestContext, int requestType, Object outData) {
        if (requestType == 513) {
            DiandianLog.debug("NurseLocationManager", "UPLOAD_NURSE_LOCATION onSuccess: " + outData);
        }
    }

    /**
     * Registered once and receives every fix from the location service. An error code of 0 means
     * success: coordinates are stored as decimal strings and uploaded. Any other code shows a
     * toast and logs the code and info.
     */
    private class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            DiandianLog.info("NurseLocationManager", "nurseLocationManager onLocationChanged: " + aMapLocation.toStr());
            Log.i("NurseLocationManager", "debug nurseLocationManager onLocationChanged: " + aMapLocation.toStr());
            if (aMapLocation.getErrorCode() == 0) {
                // Concatenation turns the double into text, e.g. 30.25 becomes "30.25".
                locationInData.latitude = aMapLocation.getLatitude() + "";
                locationInData.longitude = aMapLocation.getLongitude() + "";
                homeBusiness.uploadNurseLocation(locationInData);
            } else {
                // The error log object is created once and reused, so each failure adds values
                // under the same two keys before logging.
                if (locationErrorLog == null) {
                    locationErrorLog = new AHMLog("nurse", "location", "locationError");
                }
                MessageUtils.showToast("获取位置信息失败:" + aMapLocation.getErrorCode() + ":" + aMapLocation.getErrorInfo());
                locationErrorLog.addExtension("errorCode", aMapLocation.getErrorCode() + "");
                locationErrorLog.addExtension("errorInfo", aMapLocation.getErrorInfo());
                AHMonitor.log(locationErrorLog);
            }
        }
    }

    /**
     * Leaves foreground mode, stops updates, unregisters the listener and cancels the periodic
     * check. Because locationListener is nulled, a later init registers a fresh listener; the
     * handler, business and request data remain.
     */
    public void stop() {
        LocationServiceManager aMapLocationManager = LocationServiceManager.getInstance();
        // 关闭前台定位模式
        aMapLocationManager.disableBackgroundLocation();
        aMapLocationManager.stopLocation();
        aMapLocationManager.unregisterLocationListener(locationListener);
        handler.removeCallbacksAndMessages(null);
        homeActivity = null;
        locationListener = null;
    }
}
