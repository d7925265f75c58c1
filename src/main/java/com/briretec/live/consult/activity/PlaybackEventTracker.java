/*
 * Feeds playback video tracking with values read from the playback activity on each call: page
 * parameters, play state, session, media id, the player scene's stream type and URL, the pre-URL
 * flag and the source. The live id comes from the LiveTracker common parameters instead. The fixed
 * strings name the business type, the heartbeat section and the page, plus the error, lifecycle
 * and stuck actions, all under the LivePlayback prefix.
 */
package com.briretec.live.consult.activity;

import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.videotracker.VideoEventTracker;
import com.taobao.selvodor.base.BaseActivity;

import java.util.Map;

/**
 * PlaybackWatcherActivity 视频事件跟踪
 */
class PlaybackEventTracker extends VideoEventTracker {
    final PlaybackWatcherActivity activity;

    /**
     * Two activities are passed: the base activity goes to the superclass, and the playback
     * activity is the source for the getters.
     */
    PlaybackEventTracker(PlaybackWatcherActivity aActivity,  BaseActivity activity) {
        super(activity);
        this.activity = aActivity;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return activity.getPageUTParams();
    }

    @Override
    public String getPlayStatus() {
        return activity.playState;
    }

    @Override
    public String getLiveId() {
        return (String) LiveTracker.getInstance().getCommonParams().get("live_id");
    }

    @Override
    public String getCurrentStreamType() {
        // This and getPlayUrl read through playerScene, so that field must be set before tracking
        // asks for either value.
        return activity.playerScene.getStreamType();
    }

    @Override
    public String getLiveSession() {
        return activity.sessionId;
    }

    @Override
    public String getMediaId() {
        return activity.mediaId;
    }

    @Override
    public String getPlayUrl() {
        return activity.playerScene.getPlayUrl();
    }

    @Override
    public Boolean hasPreUrl() {
        return activity.hasPreUrl;
    }

    @Override
    public String getPageSource() {
        return activity.source;
    }

    @Override
    public String getBizType() {
        return "advisory_live";
    }

    @Override
    public String getHeartbeatSpmC() {
        return "live_info";
    }

    @Override
    public String getPageName() {
        return "LivePlayback";
    }

    @Override
    protected String getPlayerErrorAction() {
        return "LivePlayback_PlayerError";
    }

    @Override
    public String getPlayerLifeCycleAction() {
        return "LivePlayback_PlayerLifeCycle";
    }

    @Override
    protected String getUploadStuckAction() {
        return "LivePlayback_PlayerStuck";
    }
}
