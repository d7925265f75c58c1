/*
 * Adds playback heartbeats and a single lifecycle report per session on top of the performance
 * tracker. setTrackingState(true, position) opens a session: it picks a playId, stamps the times
 * and restarts a HandlerTimer that calls sendPlayingHeartbeat at each interval.
 * setTrackingState(false, ...) uploads the lifecycle record, clears the timestamps, pauses the
 * timer and sends a stop heartbeat. Pause, resume and click stop/resume callbacks pause or restart
 * that timer and send matching heartbeats, each of which stamps lastHeartbeatTimeStamp so the next
 * one can report the gap. Every heartbeat map goes to the subclass's uploadEvent, and onStop
 * discards the timer.
 */
package com.briretec.videotracker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.network.NetworkChecker;
import com.briretec.client.network.NetworkType;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.util.PlayerLog;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.uikit.utils.HandlerTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class VideoFeedEventTracker extends VideoPerformanceEventTracker {
    /**
     * Set when a session starts at a nonzero position or in onCreate, and -1 after
     * resetTimestamps; it is reported as entryTime only when positive.
     */
    private long entryTimeStamp;
    /**
     * Created lazily by setTrackingState and nulled by onStop, which is why the pause and resume
     * overrides check it for null before use.
     */
    private HandlerTimer heartbeatTimer;
    private String playId;

    /**
     * 0 means no heartbeat has been sent yet, in which case heartbeat_time is reported as 0.
     */
    private long lastHeartbeatTimeStamp = 0;
    private int             position                                = 0;
    /**
     * Limits uploadPlayerLifeCycle to one upload per session; activation and onCreate clear it.
     */
    private boolean         hadUploadedLifePoint                    = false;
    /**
     * Read by onStop so a lifecycle record is uploaded only for a session that is still active.
     */
    private boolean         isActive                                = false;

    /**
     * Status 1 heartbeat, also run by the timer; heartbeat_time is whole seconds since the
     * previous heartbeat, e.g. last at 10,000 ms and now at 13,500 ms gives 3.
     */
    private void sendPlayingHeartbeat() {
        Map<String, String> params = new HashMap<>();
        params.put("video_status", "1");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("session", getLiveSession());
        params.put("heartbeat_time", String.valueOf(lastHeartbeatTimeStamp == 0 ? 0 : (System.currentTimeMillis() - lastHeartbeatTimeStamp)/1000));
        params.put("result", "0");
        uploadEvent(params);
        lastHeartbeatTimeStamp = System.currentTimeMillis();
    }

    /**
     * Same shape as the playing heartbeat but with video_status 9.
     */
    private void sendStopHeartbeat() {
        Map<String, String> params = new HashMap<>();
        params.put("video_status", "9");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("session", getLiveSession());
        params.put("heartbeat_time", String.valueOf(lastHeartbeatTimeStamp == 0 ? 0 : (System.currentTimeMillis() - lastHeartbeatTimeStamp)/1000));
        params.put("result", "0");
        uploadEvent(params);
        lastHeartbeatTimeStamp = System.currentTimeMillis();
    }

    /**
     * Pause heartbeat: video_status 2 plus change_status 2.
     */
    private void sendPauseHeartbeat() {
        Map<String, String> params = new HashMap<>();
        params.put("video_status", "2");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("session", getLiveSession());
        params.put("change_status", "2");
        params.put("heartbeat_time", String.valueOf(lastHeartbeatTimeStamp == 0 ? 0 : (System.currentTimeMillis() - lastHeartbeatTimeStamp)/1000));
        params.put("result", "0");
        uploadEvent(params);
        lastHeartbeatTimeStamp = System.currentTimeMillis();
    }

    public void setTrackingState(boolean isActive, int position) {
        this.isActive = isActive;
        // The timer is built only once, with getHeartbeatInterval() as its interval and
        // sendPlayingHeartbeat as its task.
        if (heartbeatTimer == null) {
            heartbeatTimer = new HandlerTimer(getHeartbeatInterval(), this::sendPlayingHeartbeat);
        }
        // Deactivation must upload the lifecycle record before resetTimestamps, because the upload
        // reads entryTimeStamp and firstFrameRenderedTimeStamp.
        if (!isActive) {
            uploadPlayerLifeCycle();
            resetTimestamps();
            heartbeatTimer.pause();
            sendStopHeartbeat();
            return;
        }
        // Clearing the flag lets this new session upload its own lifecycle record.
        hadUploadedLifePoint = false;
        this.position = position;
        // Position 0 reuses the live session as playId and keeps the existing entry time; any
        // other position gets a random UUID and a fresh entry time.
        if (position != 0) {
            playId = UUID.randomUUID().toString();
            entryTimeStamp = System.currentTimeMillis();
        } else {
            playId = getLiveSession();
        }
        // Stamping now makes the first timer heartbeat report the time since activation.
        lastHeartbeatTimeStamp = System.currentTimeMillis();
        heartbeatTimer.restart();
    }

    /**
     * -1 marks each value as unset; uploadPlayerLifeCycle adds only positive ones.
     */
    private void resetTimestamps(){
        entryTimeStamp = -1;
        lastHeartbeatTimeStamp = -1;
        this.firstFrameRenderedTimeStamp = -1;
    }

    /**
     * Returns early without setting the once-only flag when the activity is gone, so a later call
     * can still upload.
     */
    private void uploadPlayerLifeCycle() {
        if (this.context == null || this.context.get() == null) {
            return;
        }
        BaseActivity activity = this.context.get();
        if (hadUploadedLifePoint) {
            PlayerLog.logInfo(TAG, "hadAlreadyUploadPlayerLifePoint");
            return;
        }
        hadUploadedLifePoint = true;
        Map<String, String> params = new HashMap<>();
        // Position 0 is reported as PlayerLifeCycle and any other position as ListPlayerLifeCycle.
        if (position == 0) {
            params.put("ARG2", "PlayerLifeCycle");
            params.put("action", "PlayerLifeCycle");
        } else {
            params.put("ARG2", "ListPlayerLifeCycle");
            params.put("action", "ListPlayerLifeCycle");
        }
        // This only logs; the record is still uploaded without the missing times.
        if (entryTimeStamp == -1 && firstFrameRenderedTimeStamp == -1) {
            PlayerLog.logInfoMessage("report error");
        }
        params.put("domain", "AHMEDIA");
        params.put("bizDomain", getBizType());
        params.put("ARG1", getBizType());
        Map<String, String> extensions = new HashMap<>();
        extensions.put("pageName", getPageName());
        extensions.put("playerKernal", PlayerConfig2.defaultName);
        extensions.put("playId", playId);
        if(!TextUtils.isEmpty(getMediaId())){
            extensions.put("mediaId", getMediaId());
        }
        extensions.put("streamType", getCurrentStreamType());
        if (entryTimeStamp > 0) {
            extensions.put("entryTime", String.valueOf(entryTimeStamp));
        }
        if (firstFrameRenderedTimeStamp > 0) {
            extensions.put("firstFrameTime", String.valueOf(firstFrameRenderedTimeStamp));
        }
        if (lastErrorInfo != null) {
            // Only the first value of the stored error pair is reported.
            extensions.put("errorInfo", String.valueOf(lastErrorInfo.first));
        }
        extensions.put("leaveTime", String.valueOf(System.currentTimeMillis()));
        NetworkType networkType = NetworkChecker.getNetworkType(activity);
        if (networkType != null) {
            extensions.put("networkType", networkType.toString());
        }
        extensions.put("pageSource", getPageSource());
        extensions.put("position", String.valueOf(position));

        // The default getPreUrl returns null, so preUrl is left out unless a subclass overrides
        // it.
        if(getPreUrl() != null){
            params.put("preUrl", getPreUrl().toString());
        }

        // All extension fields travel as one JSON string under ARGS.
        params.put("ARGS", JSON.toJSONString(extensions));
        if (!TextUtils.isEmpty(getPlayUrl())) {
            params.put("url", getPlayUrl());
        }
        TrackHelper.trackPageView("PlayerModule", "19999", params);
    }

    @Override
    public void onPlayInfo(String key, Object... objects) {
        // The superclass records the first-frame time on code 1101 before this log runs, e.g.
        // entry at 1,000 ms and first frame at 1,800 ms logs 800.
        super.onPlayInfo(key, objects);
        // 1101: first video frame rendered
        if (objects[0] instanceof Integer && ((Integer) objects[0]) == 1101) {
            PlayerLog.logInfo("onRenderingStart", "total time = " + (firstFrameRenderedTimeStamp - entryTimeStamp));
        }
    }

    /**
     * TrackerHandler's uploadStuck(null) dispatches here, so every stall report gains pageSource
     * among the extensions the superclass merges into ARGS.
     */
    @Override
    protected void uploadStuck(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("pageSource", getPageSource());
        super.uploadStuck(map);
    }

    @Override
    public void onClickStop(String key, Object... objects) {
        super.onClickStop(key, objects);
        // With no timer (before the first setTrackingState or after onStop), no pause heartbeat is
        // sent.
        if (heartbeatTimer != null) {
            heartbeatTimer.pause();
            sendPauseHeartbeat();
        }
    }

    @Override
    public void onClickResume(String key, Object... objects) {
        super.onClickResume(key, objects);
        if (heartbeatTimer != null) {
            heartbeatTimer.restart();
            // Stamped just before sending, so this resume heartbeat reports heartbeat_time 0.
            lastHeartbeatTimeStamp = System.currentTimeMillis();
            sendPlayingHeartbeat();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (heartbeatTimer != null) {
            heartbeatTimer.pause();
            sendPauseHeartbeat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (heartbeatTimer != null) {
            heartbeatTimer.restart();
            // Same as the click resume: restart the timer, then send a status 1 heartbeat that
            // reports 0 seconds.
            lastHeartbeatTimeStamp = System.currentTimeMillis();
            sendPlayingHeartbeat();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Gives position 0 sessions, which do not set their own entry time, an entry time from
        // creation.
        entryTimeStamp = System.currentTimeMillis();
        hadUploadedLifePoint = false;
    }

    @Override
    public void onStop() {
        // Dropping the timer means a later setTrackingState creates a new one.
        if (isActive) {
            uploadPlayerLifeCycle();
        }
        if(heartbeatTimer != null){
            heartbeatTimer.stop();
        }
        heartbeatTimer = null;
    }

    /**
     * Receives every heartbeat map built in this class.
     */
    public abstract void uploadEvent(Map<String, String> params);

    /**
     * Interval handed to the HandlerTimer when it is first created.
     */
    protected long getHeartbeatInterval(){
        return 3000;
    }

    /**
     * Null means no preUrl is added to the lifecycle record.
     */
    public Boolean getPreUrl(){
        return null;
    }

    public VideoFeedEventTracker(BaseActivity activity) {
        super(activity);
    }
}
