/*
 * Receives the source state, target state and operation from EngineTransitionRecorder.
 */
package com.briretec.client.livebase.engine;

import com.briretec.client.livebase.scene.AHLiveSceneState;

public interface SceneStateListener {

  public void onStateChanged(AHLiveSceneState from ,AHLiveSceneState to, AHLiveSceneOperation operation);
}
