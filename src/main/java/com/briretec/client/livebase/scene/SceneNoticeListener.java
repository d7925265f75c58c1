package com.briretec.client.livebase.scene;

import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;

/**
 * Hears the events of a live room (notices of the room, of its people and of the stream). Scenes
 * with a link-mic room (streamer, playback) also pass on the room's state changes and events.
 */
public interface SceneNoticeListener {
    void onNotice(LiveEvent event);

    default void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
    }

    default void onRoomEvent(RtcEventInfo info) {
    }
}
