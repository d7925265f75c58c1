/*
 * Abstract engine contract: fire operations, read the current state and the list of states, and
 * set one state listener.
 */
package com.briretec.client.livebase.engine;

import com.briretec.client.livebase.scene.AHLiveSceneState;

import java.util.List;

public abstract class BaseSceneEngine {

  public abstract AHLiveSceneState getState();

  public abstract void fireOperation(AHLiveSceneOperation operation);

  public abstract void setStateListener(SceneStateListener stateListener);

  public abstract List<AHLiveSceneState> getStates();
}
