/*
 * Follows the streamer scene's state changes. It first stores the new state on the activity, then
 * passes the old and new states to the meeting board, so activity.sceneState already holds the new
 * state while the board handles the change.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.live.streamer.scene.LiveStreamerScene;

class StreamerSceneStateListener implements LiveStreamerScene.SceneStateListener {

    final StreamerActivity activity;

    StreamerSceneStateListener(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState oldState, AHLiveSceneState newState) {
        this.activity.sceneState = newState;
        this.activity.meetingBoard.onSceneStateChanged(oldState, newState);
    }
}
