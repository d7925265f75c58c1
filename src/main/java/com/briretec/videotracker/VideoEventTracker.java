/*
 * Reports page-level video heartbeats and a one-time player lifecycle record for a page hosting a
 * player. onResume sends a heartbeat and starts a HandlerTimer built from getHeartTime() and a
 * HeartbeatTask. onStop sends a closing heartbeat and stops the timer; when the app has left the
 * foreground it also sends a switch event and the lifecycle record. onDestroy also attempts the
 * lifecycle record, but a flag lets it go out only once per instance. Subclasses supply the live
 * id, spm segment, play status and page parameters, and the entry, video-URL and first-frame
 * timestamps decide whether a success or fail alarm is sent.
 */
package com.briretec.videotracker;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.util.PlayerLog;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import com.taobao.uikit.utils.HandlerTimer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class VideoEventTracker extends VideoPerformanceEventTracker {

    /**
     * In milliseconds; getHeartTime returns this unless a subclass overrides it, and the heartbeat
     * timer is built from it.
     */
    private final static long DEFAULT_HEARTBEAT_TIME = 5000L;
    /**
     * Starts false, so the first onResume reports change_status 4. onResume sets it, and onStop
     * clears it only when the app is found in the background.
     */
    private boolean isForeground = false;
    /**
     * Wall-clock milliseconds of the last heartbeat sent; 0 means none has been sent yet, which
     * makes heartbeat_time 0.
     */
    private long lastHeartTime = 0;

    private HandlerTimer heartTimer;

    /**
     * When true, onCreate stamps the entry time; pass false to stamp it later through
     * onFirstPlayStart.
     */
    private boolean isStartWhenPageCreate = true;

    public VideoEventTracker(BaseActivity ctx) {
        super(ctx);
    }

    public VideoEventTracker(BaseActivity ctx, boolean isStartWhenPageCreate) {
        super(ctx);
        this.isStartWhenPageCreate = isStartWhenPageCreate;
    }

    /**
     * 0 means not yet recorded. The no-argument onFirstPlayStart keeps the first value it sets.
     */
    private long enterTimeStamp = 0;
    /**
     * Set once by onGotVideoUrlTimeStamp and reported only when hasPreUrl is not true.
     */
    private long onGotVideoUrlTimeStamp = 0;

    protected long getHeartTime() {
        return DEFAULT_HEARTBEAT_TIME;
    }

    public abstract String getLiveId();


    public void onFirstPlayStart() {
        // Keeps the earliest entry time, so later calls are ignored.
        if (enterTimeStamp > 0) {
            return;
        }
        enterTimeStamp = System.currentTimeMillis();
    }

    /**
     * A positive value overwrites any existing entry time, even one already set. Zero or a
     * negative value falls back to the current time, but only if no entry time is set yet.
     */
    public void onFirstPlayStart(long enterTimeStamp) {
        if (enterTimeStamp > 0) {
            this.enterTimeStamp = enterTimeStamp;
        } else {
            onFirstPlayStart();
        }
    }

    public void onGotVideoUrlTimeStamp() {
        // The first call wins, so later calls keep the original timestamp.
        if (onGotVideoUrlTimeStamp != 0) {
            return;
        }
        onGotVideoUrlTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {

        if (isStartWhenPageCreate) {
            onFirstPlayStart();
        }
    }

    private BaseActivity getContext() {
        // Logs and returns null when the superclass holds no context holder; every caller returns
        // early on null.
        if (context == null) {
            PlayerLog.logInfoMessage("tracker context is null");
            return null;
        }
        return context.get();
    }


    @Override
    public void onResume() {

        if (null == getContext()) {
            return;
        }
        BaseActivity ctx = getContext();
        Map<String, String> param = getPageUTParams();
        Map<String, String> map = null;
        // Copies the page parameters, so the puts below never change the map that getPageUTParams
        // returned.
        if (param == null) {
            map = new HashMap<>();
        } else {
            map = new HashMap<String, String>(param);
        }
        // On resume video_status is always 0, whereas onStop and sendNormalHeart ask getPlayStatus
        // for it.
        map.put("video_status", "0");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("enterlive_id", getLiveSession());

        long heart_time = 0;

        if (lastHeartTime != 0) {
            // Whole seconds since the previous heartbeat, truncated; for example, 12,800 ms gives
            // 12.
            heart_time = (System.currentTimeMillis() - lastHeartTime) / 1000;
        } else {
            heart_time = 0;
        }

        // A resume after a background move, or the first resume, reports change_status 4; a resume
        // while still marked foreground reports 1.
        if (!isForeground) {
            isForeground = true;
            map.put("change_status", "4");
            map.put("heartbeat_time", String.valueOf(heart_time));
        } else {
            map.put("change_status", "1");
            map.put("heartbeat_time", String.valueOf(heart_time));
        }

        customEvent(ctx, getHeartbeatSpmC(), "heartbeat", map);
        // Stamped after sending, so the next heartbeat measures its interval from this one.
        lastHeartTime = System.currentTimeMillis();
        // A new timer is built on each resume from getHeartTime() and a HeartbeatTask bound to
        // this tracker.
        heartTimer = new HandlerTimer(getHeartTime(), new HeartbeatTask(this));
        heartTimer.start();
    }

    @Override
    public void onStop() {
        if (null == getContext()) {
            return;
        }
        BaseActivity ctx = getContext();
        Map<String, String> param = getPageUTParams();
        Map<String, String> map = null;
        if (param == null) {
            map = new HashMap<>();
        } else {
            map = new HashMap<String, String>(param);
        }
        // Unlike onResume, the stop heartbeat reports the subclass's current play status.
        map.put("video_status", getPlayStatus());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("enterlive_id", getLiveSession());
        long heart_time = 0;
        if (lastHeartTime != 0) {
            heart_time = (System.currentTimeMillis() - lastHeartTime) / 1000;
        } else {
            heart_time = 0;
        }

        // Only a real move to the background, meaning the package's process is not at foreground
        // importance, clears isForeground, sends a switch event with switch_to_front 0, reports
        // change_status 3 and uploads the lifecycle record. Stopping while the app stays in front
        // reports change_status 2 instead.
        if (!isAppOnForeground(ctx)) {
            LogFacade.warn(TAG, "toBackGround");
            isForeground = false;
            Map<String, String> spmMap = null;
            if (param == null) {
                spmMap = new HashMap<>();
            } else {
                spmMap = new HashMap<String, String>(param);
            }
            spmMap.put("arg1", "switch");
            spmMap.put("logkey", "switch");
            spmMap.put("switch_to_front", "0");

            // The switch event gets its own copy of the page parameters, separate from the
            // heartbeat map, with 0 as both its spm segment and event name.
            VideoEventTracker.this.customEvent(ctx, "0", "0", spmMap);

            map.put("change_status", "3");
            map.put("heartbeat_time", String.valueOf(heart_time));

            uploadPlayerLifecycle();
        } else {
            map.put("change_status", "2");
            map.put("heartbeat_time", String.valueOf(heart_time));
        }


        customEvent(ctx, getHeartbeatSpmC(), "heartbeat", map);
        lastHeartTime = System.currentTimeMillis();
        // heartTimer is null if onStop runs without a prior onResume, or after an earlier onStop.
        if (heartTimer != null) {
            heartTimer.stop();
        }
        heartTimer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadPlayerLifecycle();
    }

    /**
     * Lets the background path in onStop and onDestroy send at most one lifecycle record between
     * them.
     */
    private boolean hashAlreadyUploadPlayerLifePoint = false;

    private void uploadPlayerLifecycle() {
        if (!hashAlreadyUploadPlayerLifePoint) {
            hashAlreadyUploadPlayerLifePoint = true;
            Map<String, String> utMap = new HashMap<>();
            utMap.put("domain", "AHMEDIA");
            // Both ARG1 and bizDomain carry getBizType().
            utMap.put("ARG1", getBizType());
            utMap.put("bizDomain", getBizType());
            utMap.put("ARG2", "PlayerLifeCycle");
            utMap.put("action", getPlayerLifeCycleAction());
            Map<String, String> extendsMap = new HashMap<>();
            extendsMap.put("pageName", getPageName());
            extendsMap.put("playerKernal", PlayerConfig2.defaultName);
            extendsMap.put("playId", getLiveSession());
            String liveId = getLiveId();
            // Fields such as liveId, mediaId, entryTime, firstFrameTime, errorInfo and pageSource
            // are left out when empty or unset, rather than sent blank.
            if (!TextUtils.isEmpty(liveId)) {
                extendsMap.put("liveId", liveId);
            }
            if (!TextUtils.isEmpty(getMediaId())) {
                extendsMap.put("mediaId", getMediaId());
            }
            extendsMap.put("streamType", getCurrentStreamType());
            if (enterTimeStamp > 0) {
                extendsMap.put("entryTime", String.valueOf(enterTimeStamp));
            }
            if (firstFrameRenderedTimeStamp > 0) {
                extendsMap.put("firstFrameTime", String.valueOf(firstFrameRenderedTimeStamp));
            }
            if (lastErrorInfo != null) {
                // Only the first element of the last error pair is reported.
                extendsMap.put("errorInfo", String.valueOf(lastErrorInfo.first));
            }
            // The same leave time goes into the record and into the alarm sent by reportAlert, so
            // the two agree.
            long leaveTime = System.currentTimeMillis();
            extendsMap.put("leaveTime", String.valueOf(leaveTime));
            extendsMap.put("networkType", getNetworkType());

            // The default null omits preUrl; true or false is sent as its string form at the top
            // level, not inside ARGS.
            if (hasPreUrl() != null) {
                utMap.put("preUrl", hasPreUrl().toString());
            }
            if (!TextUtils.isEmpty(getPageSource())) {
                extendsMap.put("pageSource", getPageSource());
            }

            // gotVideoUrlTime is sent only when hasPreUrl is not true and the timestamp has been
            // recorded; a true value sends nothing here.
            if (hasPreUrl() != null && hasPreUrl().booleanValue()) {

            } else if (onGotVideoUrlTimeStamp > 0) {
                extendsMap.put("gotVideoUrlTime", Long.toString(onGotVideoUrlTimeStamp));
            }
            // The extended fields travel as one JSON string under ARGS, while url and
            // playerSessionId stay as top-level keys.
            utMap.put("ARGS", JSON.toJSONString(extendsMap));
            if (!TextUtils.isEmpty(getPlayUrl())) {
                utMap.put("url", getPlayUrl());
            }

            if (getPlayerSessionId() != null) {
                utMap.put("playerSessionId", getPlayerSessionId());
            }


            TrackHelper.trackPageView("PlayerModule", "19999", utMap);

            //try to report aliam
            reportAlert(leaveTime);
        }
    }

    /**
     * Builds a three-digit code in which each digit is 1 when its check fails: no entry time, no
     * first-frame time, or first frame not after entry. Only 000 reports success; every other code
     * is sent as the fail error.
     */
    private void reportAlert(long leaveTime) {
        StringBuilder cBuilder = new StringBuilder();
        if (enterTimeStamp <= 0) {
            cBuilder.append("1");
        } else {
            cBuilder.append("0");
        }

        if (firstFrameRenderedTimeStamp <= 0) {
            cBuilder.append("1");
        } else {
            cBuilder.append("0");
        }

        // Example: entry 1000 and first frame 800 give 800 - 1000 = -200, so this digit is 1 and
        // the code is 001. A missing first frame with entry 1000 gives 0 - 1000, so both the
        // second and third digits are 1, making 011.
        if ((firstFrameRenderedTimeStamp - enterTimeStamp) <= 0) {
            cBuilder.append("1");
        } else {
            cBuilder.append("0");
        }

        String code = cBuilder.toString();
        if ("000".equals(code)) {
            reportPlayerLifeCycleSuccess(getLiveId(), getPlayerSessionId());
        } else {
            // The code goes in as both error code and error message, along with the three
            // timestamps.
            reportPlayerLifeCycleFail(getLiveId(), getPlayerSessionId(), enterTimeStamp, firstFrameRenderedTimeStamp, leaveTime, code);
        }

    }

    @Override
    protected void uploadStuck(Map<String, String> param) {
        // A map passed in is changed in place by adding liveId; null is replaced with a fresh map.
        Map<String, String> utParams = param;
        if (utParams == null) {
            utParams = new HashMap<>();
        }
        utParams.put("liveId", getLiveId());
        super.uploadStuck(utParams);
    }


    /**
     * Uses the fixed spm segment interact and always reports change_status 4 with the current play
     * status. It is final and package-private, so only code in this package can trigger it.
     */
    final void sendNormalHeart() {
        if (null == getContext()) {
            return;
        }
        BaseActivity ctx = getContext();
        Map<String, String> param = getPageUTParams();
        Map<String, String> map = null;
        if (param == null) {
            map = new HashMap<>();
        } else {
            map = new HashMap<String, String>(param);
        }
        map.put("video_status", getPlayStatus());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("enterlive_id", getLiveSession());
        long heart_time = 0;
        if (lastHeartTime != 0) {
            heart_time = (System.currentTimeMillis() - lastHeartTime) / 1000;
        } else {
            heart_time = 0;
        }
        // No foreground check is made here, so the value is 4 whatever the app state.
        map.put("change_status", "4");
        map.put("heartbeat_time", String.valueOf(heart_time));
        customEvent(ctx, "interact", "heartbeat", map);
        lastHeartTime = System.currentTimeMillis();
    }


    public abstract String getHeartbeatSpmC();

    public abstract String getPlayStatus();

    public abstract Map<String, String> getPageUTParams();


    /**
     * Logs time to first frame when the first argument is the Integer info code 1101; for example,
     * entry 1000 and first frame 1850 log 850.
     */
    @Override
    public void onPlayInfo(String url, Object... objects) {
        super.onPlayInfo(url, objects);

        if (objects[0] instanceof Integer && (int) objects[0] == 1101) {
            PlayerLog.logInfo("onRenderingStart", "total time = " + (firstFrameRenderedTimeStamp - enterTimeStamp));
        }
    }

    /**
     * 判断 App 是否在前台运行
     *
     * @param context 当前Ctx
     */
    public static boolean isAppOnForeground(Context context) {
        // The app counts as foreground only when a running process named exactly like the package
        // reports IMPORTANCE_FOREGROUND; a null process list counts as background.
        ActivityManager activityManager =
                (ActivityManager) context.getApplicationContext().
                        getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * The action name sent in the lifecycle record; subclasses may override it.
     */
    public String getPlayerLifeCycleAction() {
        return "PlayerLifeCycle";
    }

    /**
     * Null by default, which leaves playerSessionId out of the lifecycle record but still passes
     * null into the alarm extensions.
     */
    public String getPlayerSessionId() {
        return null;
    }

    /**
     * Null means unknown. It omits preUrl and still lets gotVideoUrlTime be sent.
     */
    public Boolean hasPreUrl() {
        return null;
    }


    /**
     * reportAlert passes the live id as playId.
     */
    public static void reportPlayerLifeCycleSuccess(String playId, String playerSessionId) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("playId", playId);
        stringStringHashMap.put("playerSessionId", playerSessionId);

        reportSuccess("liveTrackPlayerLifeCycle", stringStringHashMap);
    }

    public static void reportPlayerLifeCycleFail(String playId, String playerSessionId, long entryTime, long firstFrameTime, long leaveTime, String errorCode) {

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("playId", playId);
        stringStringHashMap.put("playerSessionId", playerSessionId);
        stringStringHashMap.put("entryTime", String.valueOf(entryTime));
        stringStringHashMap.put("firstFrameTime", String.valueOf(firstFrameTime));
        stringStringHashMap.put("leaveTime", String.valueOf(leaveTime));

        reportFail("liveTrackPlayerLifeCycle", errorCode, errorCode, stringStringHashMap);
    }


    /**
     * Every alarm is raised under the AHMEDIA module with the given monitor point and extensions.
     */
    public static void reportSuccess(String monitorPoint, HashMap<String, String> extensions) {
        final AHMAlarm alarm = new AHMAlarm("AHMEDIA", monitorPoint);
        alarm.extensions = extensions;
        AHMonitor.commitSuccess(alarm);
    }


    /**
     * Callers choose the error code and message separately; reportPlayerLifeCycleFail passes the
     * same code for both.
     */
    public static void reportFail(String monitorPoint, String errorCode, String errorMessage, HashMap<String, String> extensions) {
        final AHMAlarm alarm = new AHMAlarm("AHMEDIA", monitorPoint);
        alarm.extensions = extensions;
        alarm.errorMsg = errorMessage;
        alarm.errorCode = errorCode;
        AHMonitor.commitFail(alarm);

    }

}
