/*
 * Scene component contract that is also told when the meeting scene is attached and each time the
 * room engine changes state.
 */
package com.briretec.meeting.component;

import com.briretec.meeting.MeetingScene;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.client.scene.AHSceneComponent;

public interface MeetingSceneListener extends AHSceneComponent {

    void onRoomStateChanged(AHRtcEngineState from, AHRtcEngineState to);

    void onSceneAttached(MeetingScene scene);

}
