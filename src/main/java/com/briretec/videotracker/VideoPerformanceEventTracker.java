/*
 * Turns player callbacks into tracking records: prepare time, errors, stalls, seeks and play-state
 * changes are sent through TrackHelper.trackPageView or AHMonitor.log. Stalls are found with a
 * private HandlerThread and TrackerHandler: info code 701 posts a delayed message, 702 cancels it,
 * and if the message fires while loading and not seeking, uploadStuck runs. The constructor starts
 * the thread and builds the handler; onDestroy quits it. The activity is held weakly so network
 * lookups can skip work once it is gone, and subclasses supply page name, biz type, stream type,
 * media id and live session.
 */
package com.briretec.videotracker;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.network.NetworkChecker;
import com.briretec.client.network.NetworkType;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.ui.VideoEventListener;
import com.briretec.player.util.PlayerLog;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class VideoPerformanceEventTracker extends ProxyEventTracker {

    /**
     * Set by either completion callback and never cleared here.
     */
    private boolean isCompleted = false;
    /**
     * Stamped in onStartPrepared; onPrepared subtracts it to get the prepare time.
     */
    private long startLoadUrlTimeStamp = 0;
    /**
     * Stays null if no activity was given to the constructor or to setActivity.
     */
    protected String         TAG;
    /**
     * The (what, ext) pair from the last accepted onPlayError, kept for later reports.
     */
    public Pair<Integer,Integer> lastErrorInfo;

    /**
     * The first buffering start is the initial load, so it does not schedule a stall check.
     */
    protected boolean isFirstLoading = true;

    protected WeakReference<BaseActivity> context;
    /**
     * Started in the constructor and quit in onDestroy; TrackerHandler runs on its looper.
     */
    private HandlerThread thread         = new HandlerThread("SimpleVideoViewModel");
    private Handler       handler;
    /**
     * -1 until the first 1101 code, after which it keeps that first time.
     */
    public  long          firstFrameRenderedTimeStamp = -1;
    /**
     * Positive while buffering and -1 once it ends; TrackerHandler reads it when its message
     * fires.
     */
    public  long          loadingStartTimeStamp       = -1;
    /**
     * Set by info code 1761 and cleared by onSeekComplete; a stall check that fires in between
     * reports nothing.
     */
    public  boolean       isSeeking                   = false;
    /**
     * Static, so it is shared by all instances: only the first onPrepared after the class loads
     * reports coldPrepare true.
     */
    private static boolean isColdPrepare          = true;

    @Override
    public void onStart() {
    }

    @Override
    public void onAutoComplete(String key, Object... objects) {
        super.onAutoComplete(key, objects);
        isCompleted = true;
    }

    @Override
    public void onComplete(String key, Object... objects) {
        super.onComplete(key, objects);
        isCompleted = true;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }


    @Override
    public void onClickStartIcon(String key, Object... objects) {
        super.onClickStartIcon(key, objects);
    }

    @Override
    public void onClickResume(String key, Object... objects) {
        super.onClickResume(key, objects);
    }

    @Override
    public void onStartPrepared(String key, Object... objects) {
        super.onStartPrepared(key, objects);
        startLoadUrlTimeStamp = System.currentTimeMillis();
    }

    /**
     * prepareTime is the gap since onStartPrepared, e.g. started at 5,000 ms and prepared at 5,750
     * ms gives 750.
     */
    @Override
    public void onPrepared(String key, Object... objects) {
        super.onPrepared(key, objects);
        Map<String, String> params = new HashMap<>();
        params.put("ARG2", "PlayerResourcesPrepare");
        Map<String, String> extensions = new HashMap<>();
        extensions.put("playerKernal", PlayerConfig2.defaultName);
        extensions.put("coldPrepare", String.valueOf(isColdPrepare));
        extensions.put("streamType", getCurrentStreamType());
        extensions.put("networkType",getNetworkType());
        extensions.put("prepareTime", String.valueOf(System.currentTimeMillis() - startLoadUrlTimeStamp));
        params.put("ARGS", JSON.toJSONString(extensions));
        if (!TextUtils.isEmpty(getPlayUrl())) {
            params.put("url", getPlayUrl());
        }
        TrackHelper.trackPageView("PlayerModule", "19999", params);
        // Cleared after reporting, so every later prepare is reported as warm.
        isColdPrepare = false;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Expects objects as [?, what, ext, ...]; unless there are at least 4 entries and what and ext
     * are both Integer, nothing is stored or reported.
     */
    @Override
    public void onPlayError(String key, Object... objects) {
        super.onPlayError(key, objects);
        Object what = objects[1];
        Object ext = objects[2];

        if (objects.length < 4 || !(what instanceof Integer) || !(ext instanceof Integer)) {
            return;
        }

        // Stored before reporting so later records from subclasses can include it.
        lastErrorInfo = new Pair<>((Integer) what, (Integer) ext);
        LogFacade.info("jordan", "onPlayError, what = " + what + ", ext = " + ext);
        Map<String, String> params = new HashMap<>();
        params.put("ARG1", getBizType());
        params.put("domain", "AHMEDIA");
        params.put("bizDomain", getBizType());
        params.put("ARG2", "PlayerError");
        params.put("action", getPlayerErrorAction());
        Map<String, String> extensions = new HashMap<>();
        extensions.put("pageName", getPageName());
        extensions.put("playerKernal", PlayerConfig2.defaultName);
        extensions.put("playId", getLiveSession());
        extensions.put("mediaId", getMediaId());
        extensions.put("streamType", getCurrentStreamType());
        // errorCodeAljk carries what and errorCode carries ext.
        extensions.put("errorCodeAljk", String.valueOf(lastErrorInfo.first));
        extensions.put("errorCode", String.valueOf(lastErrorInfo.second));
        extensions.put("networkType", getNetworkType());
        if(!TextUtils.isEmpty(getPageSource())){
            extensions.put("pageSource", getPageSource());
        }
        if (!TextUtils.isEmpty(getPlayUrl())) {
            params.put("url", getPlayUrl());
        }
        params.put("ARGS", JSON.toJSONString(extensions));
        TrackHelper.trackPageView("PlayerModule", "19999", params);

    }

    protected String getPlayerErrorAction() {
        return "PlayerError";
    }

    /**
     * Gives an empty string when the activity is unavailable, null when NetworkChecker returns
     * null, and otherwise the type's string form.
     */
    protected String getNetworkType() {
        String networkType = "";
        if (context == null || context.get() == null) {
            return networkType;
        }

        NetworkType type = NetworkChecker.getNetworkType(context.get());
        return type == null? null: type.toString();
    }

    @Override
    public void onPlayInfo(String key, Object... objects) {
        super.onPlayInfo(key, objects);
        // objects[0] holds the player's info code.
        if (objects[0] instanceof Integer) {
            switch ((int) objects[0]) {
                // buffering started
                case 701:
                    loadingStartTimeStamp = System.currentTimeMillis();
                    // Later buffering starts replace any pending check with a new one after 100
                    // ms; if 702 arrives first it is cancelled, e.g. 702 at 60 ms gives no report,
                    // 702 at 300 ms gives one report at 100 ms.
                    if (!isFirstLoading) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 100);
                    }
                    isFirstLoading = false;
                    break;
                // buffering ended
                case 702:
                    loadingStartTimeStamp = -1;
                    // Clearing the handler here is what cancels a pending stall report.
                    handler.removeCallbacksAndMessages(null);
                    break;
                // rendering after seek
                case 1761:
                    isSeeking = true;
                    break;
                // first video frame rendered
                case 1101:
                    if (firstFrameRenderedTimeStamp == -1) {
                        firstFrameRenderedTimeStamp = System.currentTimeMillis();
                    }
                    break;
                // user seek
                case 1760:
                    // Defaults to 0 when the seek position is missing or not an Integer.
                    int seekTime = 0;
                    if (objects.length > 1 && objects[1] instanceof Integer) {
                        seekTime = (int) objects[1];
                    }
                    PlayerLog.logInfoMessage("user seek to = " + seekTime);
                    AHMLog seekLog = new AHMLog("AHMEDIA", getBizType(),"shortvideo_seek");
                    seekLog.addExtension("mediaId", getMediaId());
                    seekLog.addExtension("url", getPlayUrl());
                    seekLog.addExtension("seek", String.valueOf(seekTime));
                    AHMonitor.log(seekLog);
                    break;
            }
        }
    }

    @Override
    public void onClickStartError(String key, Object... objects) {
        super.onClickStartError(key, objects);
    }

    @Override
    public void onClickStop(String key, Object... objects) {
        super.onClickStop(key, objects);
    }

    @Override
    public void onPlayerStateChange(String key, Object... objects) {
        super.onPlayerStateChange(key, objects);
        // Only an exact [oldState, newState] pair is handled; other argument counts are ignored.
        if (objects.length != 2) {
            return;
        }
        int oldState = (int) objects[0];
        int newState = (int) objects[1];
        AHMLog AHMLog = null;
        switch (newState) {
            // playing
            case 3:
                String action = "showvideo_start";
                // resumed from pause
                if (oldState == 4) {
                    action = "showvideo_resume";
                }
                AHMLog = new AHMLog("AHMEDIA", getBizType(), action);
                AHMLog.addExtension("mediaId", getMediaId());
                AHMLog.addExtension("url", getPlayUrl());
                AHMonitor.log(AHMLog);
                break;
            // paused
            case 4:
                AHMLog = new AHMLog("AHMEDIA", getBizType(), "showvideo_suspend");
                AHMLog.addExtension("mediaId", getMediaId());
                AHMLog.addExtension("url", getPlayUrl());
                AHMonitor.log(AHMLog);
                break;
            // States 5 and 6 are logged the same way, as showvideo_viewing_time.
            case 5:
            case 6:
                AHMLog = new AHMLog("AHMEDIA", getBizType(), "showvideo_viewing_time");
                AHMLog.addExtension("mediaId", getMediaId());
                AHMLog.addExtension("url", getPlayUrl());
                AHMonitor.log(AHMLog);
                break;
            default:break;
        }
    }

    @Override
    public void onSeekComplete(String key, Object... objects) {
        super.onSeekComplete(key, objects);
        isSeeking = false;
    }

    @Override
    public void onBufferingUpdate(String key, Object... objects) {
        super.onBufferingUpdate(key, objects);
    }

    @Override
    public void onDestroy() {
        // Stops the stall thread and discards any pending stall check.
        thread.quit();
        handler.removeCallbacksAndMessages(null);
    }


    public void setActivity(BaseActivity activity){
        // A null activity is ignored and the previous reference and TAG are kept.
        if(activity == null){
            return;
        }
        this.context = new WeakReference<>(activity);
        TAG = getClass().getSimpleName() + "-" + activity.getClass().getSimpleName();
    }


    /**
     * Builds a stall record whose stuckTime is always "100", the same figure as the delay
     * onPlayInfo uses before posting the check; entries in params are merged into the extensions
     * and replace defaults with the same key.
     */
    protected void uploadStuck(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();

        map.put("ARG1", getBizType());
        map.put("domain", "AHMEDIA");
        map.put("bizDomain", getBizType());
        map.put("ARG2", "PlayerStuck");
        map.put("action", getUploadStuckAction());
        map.put("stuckTime", "100");

        Map<String, String> extensions = new HashMap<>();
        extensions.put("pageName", getPageName());
        extensions.put("playId", getLiveSession());
        if(!TextUtils.isEmpty(getMediaId())){
            extensions.put("mediaId", getMediaId());
        }
        extensions.put("networkType", getNetworkType());
        extensions.put("playerKernal", PlayerConfig2.defaultName);
        String streamType = getCurrentStreamType();
        if(!TextUtils.isEmpty(streamType)){
            extensions.put("streamType", streamType);
        }

        if (params != null) {
            extensions.putAll(params);
        }

        if (!TextUtils.isEmpty(getPlayUrl())) {
            map.put("url", getPlayUrl());
        }

        // pageSource goes at the top level of the record, while the subclass override puts it into
        // the extensions.
        if (!TextUtils.isEmpty(getPageSource())) {
            map.put("pageSource", getPageSource());
        }

        map.put("ARGS", JSON.toJSONString(extensions));

        TrackHelper.trackPageView("PlayerModule", "19999", map);
    }

    /**
     * logkey is argD when it is non-empty, else the activity's page spm B; spm-cnt joins
     * defaultPageName, spm B, argC and argD with dots, writing "0" for a null part, e.g. argC "a"
     * and argD null give defaultPageName.B.a.0.
     */
    protected void customEvent(BaseActivity activity, String argC, String argD, Map<String, String> params) {
        Map<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(argD)) {
            args.put("logkey", argD);
        } else {
            args.put("logkey", activity.getPageSpmB());
        }
        params.put("spm-cnt", TrackHelper.defaultPageName + "." + activity.getPageSpmB() + "."
                + (argC == null ? "0" : argC) + "." + (argD == null ? "0" : argD));
        args.put("ev_ct", "live");
        if (params == null || params.isEmpty()) {
            if(activity != null) {
                SpmTracker.reportExpose(activity, "19999", argC, argD, args);
            }
        } else {
            // Entries in params replace args entries with the same key; an exception while copying
            // is only logged, and the report is still sent.
            try {
                args.putAll(params);
            } catch (Exception e) {
                LogFacade.error(TAG, "customEvent|exception:" + e.getMessage());
            }
            if(activity != null) {
                SpmTracker.reportExpose(activity, "19999", argC, argD, args);
            }
        }
    }

    public abstract String getPageName();

    public abstract String getBizType();

    protected String getUploadStuckAction() {
        return "PlayerStuck";
    }

    public abstract String getCurrentStreamType();

    public abstract String getMediaId();

    public String getPageSource() {
        return null;
    };

    public String getPlayUrl() {
        return null;
    }

    /**
     * Used as the playId in error and stall reports.
     */
    public abstract String getLiveSession();

    /**
     * Builds the tracker with no VideoEventListener.
     */
    public VideoPerformanceEventTracker(BaseActivity activity) {
        this(null, activity);
    }

    public VideoPerformanceEventTracker(VideoEventListener videoEventListener, BaseActivity activity) {
        super(videoEventListener);
        if(activity != null){
            this.context = new WeakReference<>(activity);
            this.TAG = getClass().getSimpleName() + "-" + activity.getClass().getSimpleName();
        }
        // The thread must be started before getLooper, which waits for the looper to be ready; the
        // handler is then bound to that thread, so stall checks run off the caller's thread.
        thread.start();
        handler = new TrackerHandler(this, thread.getLooper());
    }
}
