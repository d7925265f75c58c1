/*
 * Implements h for the engine's state and operation types and writes into its owning
 * LiveSceneEngine's package-private fields.
 */
package com.briretec.client.livebase.engine;

import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.b.a.a.b.h;
import com.taobao.diandian.util.LogFacade;

/**
 * A transition logger to output successful transitions to the log.
 */
class EngineTransitionRecorder implements h<AHLiveSceneState, AHLiveSceneOperation> {

  final LiveSceneEngine owner;

  EngineTransitionRecorder(LiveSceneEngine owner) {
    this.owner = owner;
  }

  public void a(AHLiveSceneOperation triggerType) {
    // Appends the operation to owner.operations and does nothing else.
    owner.operations.add(triggerType);
  }

  public void a(AHLiveSceneOperation triggerType, AHLiveSceneState sourceState, AHLiveSceneState targetState) {
    // Logs the transition, appends the target to owner.states, then calls owner.stateListener,
    // which must be set beforehand.
    LogFacade.warn(LiveSceneEngine.TAG,"transition|" + sourceState + "|" + targetState + "|" + triggerType);
    owner.states.add(targetState);
    owner.stateListener.onStateChanged(sourceState,targetState,triggerType);
  }
}
