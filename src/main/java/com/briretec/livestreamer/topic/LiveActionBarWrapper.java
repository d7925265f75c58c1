/*
 * Wraps a MeetingPresenter tool bar as the streamer's live component. The constructor registers
 * the wrapper as the presenter's callback and starts a repeating HandlerTimer. updateLiveInfo
 * binds each non-null live info to the bar and starts the bar's timing from the parsed live start
 * time. updateNetworkQuality maps upload network events to a tip text and a coloured badge, and
 * release stops the timer. Scene attach, state-change and detach events are ignored.
 */
package com.briretec.livestreamer.topic;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briretec.client.live.consult.res.DialogActions;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.live.streamer.scene.LiveStreamerScene;
import com.briretec.livestreamer.metting.LiveActionCallback;
import com.briretec.livestreamer.metting.bottombar.MeetingPresenter;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.uikit.utils.HandlerTimer;

import java.util.Date;

/**
 * 主播直播时的工具条组件
 */
public class LiveActionBarWrapper implements LiveComponent, LiveActionCallback {
    private MeetingPresenter actionBar;
    private HandlerTimer timer;
    /**
     * 1000 * 30 gives 30000 ms, so the timer interval is thirty seconds.
     */
    private final int timerInterval = 1000 * 30;
    private String liveId = null;
    private String userId = null;
    private LiveStreamerScene scene;
    /**
     * Last non-null info passed to updateLiveInfo; it is null until the first such call.
     */
    private AHLiveInfo liveInfo;


    public LiveActionBarWrapper(MeetingPresenter actionBar, LiveStreamerScene scene, String liveId, String userId) {
        this.liveId = liveId;
        this.userId = userId;
        this.actionBar = actionBar;
        this.scene = scene;
        this.actionBar.setCallback(this);
        this.timer = new HandlerTimer((long) timerInterval, new ActionBarTimerTask(this));
        // The timer starts in the constructor and keeps running until release stops it.
        this.timer.start();
    }

    @Override
    public View getView() {
        return actionBar.getContentView();
    }

    public void updateLiveInfo(AHLiveInfo info) {
        // The info is serialized for the log before the null check, so a null argument is logged
        // as well.
        LogFacade.warn("LiveActionBarWrapper", "updateUI|" + JSON.toJSONString(info));
        if (info != null) {
            this.liveInfo = info;
            actionBar.bindLiveInfo(info);
            // The start time is only parsed when it is present and non-empty; otherwise the bar's
            // timing is left untouched.
            if (info.liveFixedProperties != null && !TextUtils.isEmpty(info.liveFixedProperties.liveStartTime)) {

                try {
                    // The string must match "yyyy-MM-dd HH:mm:ss". A parse failure, or a null
                    // result reaching getTime, lands in the catch below: the error is logged,
                    // timing is not started, and the info stays bound.
                    Date startDate = TimeUtils.parseDateStrict(info.liveFixedProperties.liveStartTime, "yyyy-MM-dd HH:mm:ss");
                    long startTime = startDate.getTime();
                    actionBar.startTiming(startTime);
                } catch (Exception ex) {
                    LogFacade.error("LiveActionBarWrapper", "parseTimeError|" + info.liveFixedProperties.liveStartTime);
                    ex.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {
    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    @Override
    public void release() {
        if (this.timer != null) {
            this.timer.stop();
        }
    }

    public void updateNetworkQuality(RtcEventInfo eventInfo) {
        // The defaults are the good text and the green badge, so any event other than the three
        // listed cases shows good network.
        String text = "网络良好";
        int icon = DialogActions.drawable.ah_live_shape_bg_round_green;
        // eventInfo and its event must be non-null, because switching on a null enum throws a
        // NullPointerException.
        switch (eventInfo.event) {
            case UPLOAD_NETWORK_GOOD:
                icon =DialogActions.drawable.ah_live_shape_bg_round_green;
                text = "网络良好";
                break;
            case UPLOAD_NETWORK_BAD:
            // A bad upload network and an upload disconnect share the red badge and the
            // poor-signal text.
            case UPLOAD_NETWROK_DISCONNECT:
                icon =DialogActions.drawable.ah_live_shape_bg_round_red;
                text = "网络信号差";
                break;
        }
        actionBar.setNetworkTip(text, icon);
    }
}
