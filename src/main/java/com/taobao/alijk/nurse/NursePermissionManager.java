/*
 * Singleton that walks a queue of permission checks: location, background location on Android Q
 * and up, notification, and for recording sessions storage, record-audio and phone-state.
 * checkPermissionChain polls the head entry and dispatches to a check method; most checks post
 * their request or dialog to the main-thread dialog handler, and the request's granted or denied
 * callback calls checkPermissionChain again on the same queue, so the walk advances one entry per
 * callback. permissionDialogShown marks a pending request and keeps the periodic recheck and the
 * start methods from beginning a second walk. init must run before any start method.
 */
package com.taobao.alijk.nurse;



import com.taobao.selvodor.nurse.NurseLocationManager;
import com.taobao.selvodor.nurse.NurseNotificationHelper;
import com.taobao.selvodor.nurse.AudioPermissionTask;
import com.taobao.selvodor.nurse.BgLocationDeniedTask;
import com.taobao.selvodor.nurse.PhoneStateRequestTask;
import com.taobao.selvodor.nurse.StorageRequestTask;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.briretec.ahpermission.AhPermissionActivity;
import com.briretec.ahpermission.PermissionDialog;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.NurseConfig;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.alijk.h.PermissionEntry;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/**
 * 权限检查链，定时重新检查定位、通知及录音相关权限
 */
public class NursePermissionManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly; its fields are the shared state that the task and callback classes read and
     * write.
     */
    private static NursePermissionManager instance = new NursePermissionManager();

    /**
     * Copied into the bgLocation entry when init runs, so a value assigned afterwards does not
     * reach that entry.
     */
    public static String bgLocationPermission = "";
    /**
     * Main-thread handler that the posted permission requests and the notification dialog task run
     * on; onDestroy drops anything still waiting.
     */
    private Handler dialogHandler;
    /**
     * Used only by the notification polling loop, so start and stopNotificationCheck can clear it
     * without touching the chain.
     */
    private Handler notificationHandler;
    private String appName;
    private String locationMessage;

    /**
     * Last dialog built by NotificationSettingDialogTask; onDestroy only drops the reference.
     */
    PermissionDialog settingsDialog;
    /**
     * Host for the permission requests and fallback host for the notification dialog; replaced on
     * every init call and nulled by onDestroy.
     */
    Activity homeActivity;
    Handler checkHandler;
    /**
     * Held weakly so a closed screen can be garbage-collected; set by onActivityResumed.
     */
    WeakReference<Activity> resumedActivity;
    public String audioMessage;
    public String phoneStateMessage;
    /**
     * A PermissionRecheckTask, which schedules itself again on checkHandler each time it runs.
     */
    Runnable permissionCheckRunnable;

    /**
     * Default 5 × 60 × 1000 = 300000 ms, five minutes between full rechecks; loadNurseConfig may
     * replace it before the first schedule.
     */
    long permissionCheckInterval = 5 * 60 * 1000;
    /**
     * Default 5000 ms between notification polls.
     */
    private long notificationCheckInterval = 5 * 1000;
    private boolean notificationCheckEnabled = true;
    private boolean notificationCheckActive = false;
    /**
     * Null until the notification dialog step first runs; checkLocationPermission uses it to spot
     * an off-to-on change.
     */
    Boolean lastNotificationEnabled = null;
    /**
     * Latch for openLocationSettingsOnce; onDestroy resets it.
     */
    private boolean locationSettingsOpened;
    /**
     * True while a request or dialog is outstanding; each callback sets it false before advancing
     * the chain.
     */
    public boolean permissionDialogShown;
    private final String emptyText = "";
    private Runnable notificationCheckRunnable;

    /**
     * Entries the periodic recheck copies back into the queue, in this order; no entry appears
     * twice because every add is guarded by contains.
     */
    List<PermissionEntry> permissionList = new ArrayList<>();
    /**
     * Working queue consumed by checkPermissionChain through poll; the callbacks hold this same
     * object.
     */
    Deque<PermissionEntry> permissionQueue = new ArrayDeque<>();

    private PermissionEntry locationData;
    private PermissionEntry bgLocationData;
    private PermissionEntry notificationData;
    private PermissionEntry audioRecordData;
    private PermissionEntry storageData;
    private PermissionEntry phoneStateData;

    /**
     * Guards init and onDestroy; volatile so a read on another thread sees the latest write.
     */
    private volatile boolean initialized = false;

    public final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    public final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final String[] phoneStatePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};


    public static NursePermissionManager getInstance() {
        return instance;
    }

    /**
     * Always updates homeActivity, so a later call redirects requests to the new activity even
     * when setup is skipped. The remaining setup runs once until onDestroy resets initialized;
     * config is loaded first because initHandlers schedules the recheck with the configured
     * interval.
     */
    public void init(final Activity homeActivity) {
        LogFacade.warn("NursePermissionManager", "init start, init: " + initialized);
        this.homeActivity = homeActivity;

        if (initialized) {
            return;
        }
        loadNurseConfig();
        initPermissionMessages(homeActivity);
        initHandlers();
        initPermissionData();

        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(this);

        initialized = true;
        LogFacade.warn("NursePermissionManager", "init completed");
    }

    /**
     * 定位权限检查
     */
    public void startLocationPermission() {
        LogFacade.warn("NursePermissionManager", "startLocationPermission called");
        // Appends location, background location and notification to both the list and the queue,
        // skipping any already present. Requires init: before it the entry fields are null, and
        // ArrayDeque.add throws NullPointerException on null.
        if (!permissionList.contains(locationData)) {
            permissionList.add(locationData);
        }
        if (!permissionQueue.contains(locationData)) {
            permissionQueue.add(locationData);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!permissionList.contains(bgLocationData)) {
                permissionList.add(bgLocationData);
            }
            if (!permissionQueue.contains(bgLocationData)) {
                permissionQueue.add(bgLocationData);
            }
        }
        if (!permissionList.contains(notificationData)) {
            permissionList.add(notificationData);
        }
        if (!permissionQueue.contains(notificationData)) {
            permissionQueue.add(notificationData);
        }
        // With a request pending the walk is left alone; its callback reaches the newly queued
        // entries later.
        if (!permissionDialogShown) {
            checkPermissionChain(permissionQueue);
        }
    }

    /**
     * 录音权限检查
     */
    public void startAudioRecordPermission() {
        LogFacade.warn("NursePermissionManager", "startAudioRecordPermission called");
        // Pushes entries onto the front, so the last one pushed is checked first. Example: from
        // [location, bgLocation, notification], phoneState goes in front, notification is already
        // present and stays last, then audioRecord and storage go in front, giving [storage,
        // audioRecord, phoneState, location, bgLocation, notification]. From an empty queue the
        // result is [storage, audioRecord, notification, phoneState].
        if (!permissionList.contains(phoneStateData)) {
            permissionList.add(0, phoneStateData);
        }
        if (!permissionQueue.contains(phoneStateData)) {
            permissionQueue.offerFirst(phoneStateData);
        }
        if (!permissionList.contains(notificationData)) {
            permissionList.add(0, notificationData);
        }
        if (!permissionQueue.contains(notificationData)) {
            permissionQueue.offerFirst(notificationData);
        }
        if (!permissionList.contains(audioRecordData)) {
            permissionList.add(0, audioRecordData);
        }
        if (!permissionQueue.contains(audioRecordData)) {
            permissionQueue.offerFirst(audioRecordData);
        }
        if (!permissionList.contains(storageData)) {
            permissionList.add(0, storageData);
        }
        if (!permissionQueue.contains(storageData)) {
            permissionQueue.offerFirst(storageData);
        }
        if (!permissionDialogShown) {
            checkPermissionChain(permissionQueue);
        }
    }

    /**
     * 录音停止清除
     */
    public void stopAudioRecordPermission() {
        LogFacade.warn("NursePermissionManager", "stopAudioRecordPermission called");
        // Removes the storage, audioRecord and phoneState entries by type from the list and the
        // queue, through each iterator so removal during the loop is allowed. Notification stays
        // even if startAudioRecordPermission added it, and a request already posted is not
        // withdrawn.
        Iterator<PermissionEntry> iterator = permissionList.iterator();
        while (iterator.hasNext()) {
            PermissionEntry data = iterator.next();
            if (data.permissionType.equals("storage") ||
                    data.permissionType.equals("audioRecord") ||
                    data.permissionType.equals("phoneState")) {
                iterator.remove();
            }
        }
        Iterator<PermissionEntry> iterator1 = permissionQueue.iterator();
        while (iterator1.hasNext()) {
            PermissionEntry data = iterator1.next();
            if (data.permissionType.equals("storage") ||
                    data.permissionType.equals("audioRecord") ||
                    data.permissionType.equals("phoneState")) {
                iterator1.remove();
            }
        }
    }

    private void initPermissionData() {
        // These instances are reused for every queue operation, so the contains guards in the
        // start methods recognise them. Notification has no permission array because its check
        // goes through the settings dialog instead.
        locationData = new PermissionEntry(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, "location");
        bgLocationData = new PermissionEntry(new String[]{bgLocationPermission}, "bgLocation");
        notificationData = new PermissionEntry(null, "notification");
        audioRecordData = new PermissionEntry(audioPermissions, "audioRecord");
        storageData = new PermissionEntry(storagePermissions, "storage");
        phoneStateData = new PermissionEntry(phoneStatePermissions, "phoneState");
    }

    private void initHandlers() {
        // All three handlers run on the main looper, so the chain, the dialogs and the polling all
        // execute on the UI thread. Handlers and runnables are created once and are kept across
        // onDestroy for reuse by a later init.
        if (checkHandler == null) {
            checkHandler = new Handler(Looper.getMainLooper());
        }
        if (dialogHandler == null) {
            dialogHandler = new Handler(Looper.getMainLooper());
        }
        if (notificationHandler == null) {
            notificationHandler = new Handler(Looper.getMainLooper());
        }

        if (permissionCheckRunnable == null) {
            permissionCheckRunnable = new PermissionRecheckTask(this);
        }
        if (notificationCheckRunnable == null) {
            notificationCheckRunnable = new NotificationCheckTask(this);
        }

        // Clearing first leaves exactly one pending recheck, due one interval from now.
        checkHandler.removeCallbacksAndMessages(null);
        checkHandler.postDelayed(permissionCheckRunnable, permissionCheckInterval);

        dialogHandler.removeCallbacksAndMessages(null);
    }

    private void loadNurseConfig() {
        // A missing config keeps every default.
        NurseConfig nurseConfig = DoctorPrefs.getInstance().getNurseConfig();
        if (nurseConfig == null) {
            return;
        }
        // Any value other than the exact string "true", including null, turns the flag off.
        if (!"true".equals(nurseConfig.checkNotificationState)) {
            notificationCheckEnabled = false;
        }

        if (!TextUtils.isEmpty(nurseConfig.permissionCheckIntervalMs)) {
            // The interval arrives as a string, e.g. "600000" gives ten minutes; text that is not
            // a decimal long makes parseLong throw NumberFormatException, which init does not
            // catch.
            permissionCheckInterval = Long.parseLong(nurseConfig.permissionCheckIntervalMs);
        }

        // A null value keeps the 5000 ms default.
        if (nurseConfig.checkNotificationPermissionMs != null) {
            notificationCheckInterval = nurseConfig.checkNotificationPermissionMs;
        }
    }

    private void initPermissionMessages(Activity activity) {
        if (this.appName == null) {
            // labelRes is 0 when there is no label resource, which gives an empty app name.
            int label = activity.getApplicationInfo().labelRes;
            this.appName = label == 0 ? "" : activity.getString(label);
        }
        // Each message is built only while still null, so an earlier value is kept;
        // locationMessage becomes the dialog description of both location requests.
        if (this.locationMessage == null) {
            this.locationMessage = "" + this.appName + " 的“定位”或“位置信息”权限，以便及时获取您的位置信息";
        }
        if (this.audioMessage == null) {
            this.audioMessage = "" + this.appName + " 的“音频”或“存储”访问权限，以便写入和读取音频文件";
        }
        if (this.phoneStateMessage == null) {
            this.phoneStateMessage = "" + this.appName + " 的“电话”访问权限，以便获取您的通话状态";
        }
    }

    public void startNotificationCheck() {
        // Clears any pending tick before checking immediately, so repeated starts leave a single
        // polling loop.
        notificationCheckActive = true;
        notificationHandler.removeCallbacksAndMessages(null);
        checkNotificationPermission();
    }

    public void stopNotificationCheck() {
        // The flag keeps a tick that is already running from rescheduling; removing callbacks
        // drops the one still waiting.
        notificationCheckActive = false;
        notificationHandler.removeCallbacksAndMessages(null);
    }

    final void checkNotificationPermission() {
        // Posts the current state on every call whether or not it changed, so subscribers get one
        // event per interval while polling, every 5000 ms by default. It does not update
        // lastNotificationEnabled.
        boolean notificationEnabled = NurseNotificationHelper.getInstance()
                .isNotificationEnabled(GlobalConfig.getApplication());
        LogFacade.warn("NursePermissionManager", "checkNotificationPermission notificationEnabled: " + notificationEnabled);
        EventBus.getDefault().post(new ValueHolder(notificationEnabled, null, "notification"));
        if (notificationCheckActive) {
            notificationHandler.postDelayed(notificationCheckRunnable, notificationCheckInterval);
        }
    }

    public void checkPermissionChain(Queue<PermissionEntry> curPermissionCheckQueue) {
        // Handles exactly one entry per call and mutates the passed queue through poll. It is
        // re-entered from the callbacks, and directly from checkBgLocationPermission when that
        // step is skipped, until the queue is empty.
        if (curPermissionCheckQueue.isEmpty()) {
            LogFacade.warn("NursePermissionManager", "checkPermissionChain curPermissionCheckQueue is empty");
            return;
        }
        PermissionEntry nursePermissionData = curPermissionCheckQueue.poll();
        LogFacade.warn("NursePermissionManager", "checkPermissionChain nursePermissionData：" + JSON.toJSONString(nursePermissionData));
        if (nursePermissionData == null) {
            return;
        }
        
        // An unknown type ends the walk, since nothing calls back to advance it; the remaining
        // entries wait until the next recheck refills the queue.
        switch (nursePermissionData.permissionType) {
            case "location":
                checkLocationPermission("checkPermissionChain", curPermissionCheckQueue);
                break;
            case "bgLocation":
                checkBgLocationPermission(homeActivity, "checkPermissionChain", curPermissionCheckQueue);
                break;
            case "audioRecord":
                checkAudioPermission(homeActivity, curPermissionCheckQueue);
                break;
            case "notification":
                showNotificationSettingDialog(curPermissionCheckQueue);
                break;
            case "storage":
                checkStoragePermission(homeActivity, curPermissionCheckQueue);
                break;
            case "phoneState":
                checkPhoneStatePermission(homeActivity, curPermissionCheckQueue);
                break;
            default:
                break;
        }

    }

    public void checkLocationPermission(String source, final Queue<PermissionEntry> curPermissionCheckQueue) {
        LogFacade.warn("NursePermissionManager", "checkLocationPermission，" +
                " homeActivity：" + homeActivity + ", source：" + source);
        AHMonitor.log(new AHMLog("nurse", "location", "checkLocationPermission")
                .setInfo("source=" + source));
        int fine = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
        // 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse alone counts as having
        // location.
        boolean hasLocationPermission = ((fine == 0) || (coarse == 0));

        boolean notificationEnabled = NurseNotificationHelper.getInstance()
                .isNotificationEnabled(GlobalConfig.getApplication());

        // Starts foreground location when location is held and notifications went from off, as
        // last seen by the notification dialog step, to on now; while lastNotificationEnabled is
        // null this never fires.
        if (hasLocationPermission && lastNotificationEnabled != null
                && !lastNotificationEnabled && notificationEnabled) {
            NurseLocationManager.getInstance().startForegroundLocation(homeActivity);
        }
        // Set before the request starts so a recheck arriving meanwhile does not begin a second
        // walk; LocationGrantedTask and LocationDeniedTask clear it and advance the queue.
        permissionDialogShown = true;
        PermissionHelper.newTask(homeActivity, new String[]{})
                .setGrantedCallback(new LocationGrantedTask(this, source, curPermissionCheckQueue))
                .setDeniedCallback(new LocationDeniedTask(this, source, curPermissionCheckQueue)).setDialogTitle(emptyText).setDialogDescription(locationMessage).startRequest();
    }

    final void openLocationSettingsOnce() {
        // Starts foreground location at most once between init and onDestroy; the latch is set
        // after the call.
        if (locationSettingsOpened) {
            return;
        }
        NurseLocationManager.getInstance().startForegroundLocation(homeActivity);
        locationSettingsOpened = true;
    }

    public void checkAudioPermission(Activity activity, final Queue<PermissionEntry> curPermissionCheckQueue) {
        // The flag is set synchronously, so it also covers the time between posting the request
        // and its execution.
        permissionDialogShown = true;
        dialogHandler.post(() -> requestAudioPermission(activity, curPermissionCheckQueue));
    }

    private void requestAudioPermission(Activity activity, Queue curPermissionCheckQueue) {
        PermissionHelper.newTask(activity, audioPermissions)
                .setGrantedCallback(new AudioPermissionTask(this, curPermissionCheckQueue))
                .setDeniedCallback(new AudioDeniedTask(this, curPermissionCheckQueue)).startRequest();
    }

    public void checkPhoneStatePermission(Activity activity, final Queue<PermissionEntry> curPermissionCheckQueue) {
        // Same pattern for phone state and storage: the flag is set first, then the request task
        // runs later on the dialog handler with the queue it must continue.
        permissionDialogShown = true;
        dialogHandler.post(new PhoneStateRequestTask(this, activity, curPermissionCheckQueue));
    }

    public void checkStoragePermission(Activity activity, final Queue<PermissionEntry> curPermissionCheckQueue) {
        permissionDialogShown = true;
        dialogHandler.post(new StorageRequestTask(this, activity, curPermissionCheckQueue));
    }

    private void checkBgLocationPermission(Activity activity, String source, final Queue<PermissionEntry> curPermissionCheckQueue) {
        // Background location is requested only on top of foreground location; without fine or
        // coarse this step moves straight to the next entry without any dialog.
        int fine = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean hasLocationPermission = ((fine == 0) || (coarse == 0));
        if (!hasLocationPermission) {
            LogFacade.warn("NursePermissionManager", "checkBgLocationPermission hasLocationPermission is false");
            AHMonitor.log(new AHMLog("nurse", "permission", "hasLocationPermission_false"));
            checkPermissionChain(curPermissionCheckQueue);
            return;
        }
        // Here the pending flag is set inside the posted runnable, in requestBgLocationPermission,
        // rather than before posting.
        dialogHandler.post(() -> requestBgLocationPermission(activity, source, curPermissionCheckQueue));
    }

    private void requestBgLocationPermission(Activity activity, String source, Queue curPermissionCheckQueue) {
        permissionDialogShown = true;
        PermissionHelper.newTask(activity, new String[]{})
                .setGrantedCallback(new BgLocationGrantedTask(this, source, curPermissionCheckQueue))
                .setDeniedCallback(new BgLocationDeniedTask(this, curPermissionCheckQueue))
                .setDialogTitle(emptyText).setDialogDescription(locationMessage).startRequest();
    }

    private void showNotificationSettingDialog(Queue<PermissionEntry> curPermissionCheckQueue) {
        // No flag here: the posted task sets it only if it shows a dialog, and otherwise continues
        // the chain itself.
        dialogHandler.post(new NotificationSettingDialogTask(this, curPermissionCheckQueue));
    }

    public void onDestroy() {
        LogFacade.warn("NursePermissionManager", "onDestroy called init:" + initialized);
        // Does nothing before init. Cancels the periodic recheck and any posted request, empties
        // both collections so a later start method rebuilds them, and resets initialized and the
        // location latch so init runs its full setup again. The notification polling handler is
        // not touched.
        if (!initialized) {
            return;
        }
        checkHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        homeActivity = null;
        permissionQueue.clear();
        permissionList.clear();
        GlobalConfig.getApplication().unregisterActivityLifecycleCallbacks(this);
        settingsDialog = null;
        initialized = false;
        locationSettingsOpened = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            LogFacade.warn("NursePermissionManager", "onActivityResumed called activity:" + activity);
            // The permission screen itself is skipped so resumedActivity keeps pointing at the
            // screen beneath it, which NotificationSettingDialogTask uses to host its dialog.
            if (activity instanceof AhPermissionActivity) {
                return;
            }
            resumedActivity = new WeakReference<>(activity);
        } catch (Exception e) {
            LogFacade.errorWithThrowable("NursePermissionManager", "onActivityResumed error", e);
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
