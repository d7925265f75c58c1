/*
 * Live-scene state machine covering a streamer path, a watcher path and playback. A static block
 * fills one table, shared by every instance, with source state, operation and target state rows.
 * Each constructor passes STATE_IDLE and that table to a new e and attaches an
 * InvalidTransitionLogger and an EngineTransitionRecorder. The recorder fills operations and
 * states and calls stateListener.
 */
package com.briretec.client.livebase.engine;

import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.b.a.a.b.h;
import com.b.a.a.j;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态机，管理直播场景的状态流转
 */
public class LiveSceneEngine extends BaseSceneEngine {

  final static String TAG = "com.briretec.client.livebase.engine.a";

  private h<AHLiveSceneState, AHLiveSceneOperation> transitionListener;

  private com.b.a.a.e<AHLiveSceneState, AHLiveSceneOperation> stateMachine;

  /**
   * Static, so all engines share one table filled once by the static block; a row added there
   * affects every instance.
   */
  private static j<AHLiveSceneState, AHLiveSceneOperation> transitionTable = new j<>();

  /**
   * Package-private so EngineTransitionRecorder can reach it; it is null until setStateListener
   * runs, and the recorder calls it without a check.
   */
  SceneStateListener stateListener;

  List<AHLiveSceneOperation> operations = new ArrayList<>();

  /**
   * Target states appended by the recorder; the starting STATE_IDLE is never added.
   */
  List<AHLiveSceneState> states = new ArrayList<>();

  static {
    // Streamer path: IDLE, then PREVIEW, then LIVING; from LIVING, STOP_LIVE_SUCCESS leads to
    // STATE_STOP.
    transitionTable.c(AHLiveSceneState.STATE_IDLE)
        .a(AHLiveSceneOperation.START_PREVIEW, AHLiveSceneState.STATE_STREAMER_PREVIEW);

    transitionTable.c(AHLiveSceneState.STATE_STREAMER_PREVIEW)
        .a(AHLiveSceneOperation.START_LIVE_SUCCESS, AHLiveSceneState.STATE_STREAMER_LIVING);

    transitionTable.c(AHLiveSceneState.STATE_STREAMER_LIVING)
        .a(AHLiveSceneOperation.START_CALLING, AHLiveSceneState.STATE_STREAMER_CALLING)
        .a(AHLiveSceneOperation.STOP_LIVE_SUCCESS, AHLiveSceneState.STATE_STOP);

    // CANCEL_CALLING or REMOTE_REFUSE_CALLING return to STREAMER_LIVING; START_MEETING goes to
    // STREAMER_MEETING, whose STOP_MEETING also returns there.
    transitionTable.c(AHLiveSceneState.STATE_STREAMER_CALLING)
        .a(AHLiveSceneOperation.CANCEL_CALLING, AHLiveSceneState.STATE_STREAMER_LIVING)
        .a(AHLiveSceneOperation.REMOTE_REFUSE_CALLING, AHLiveSceneState.STATE_STREAMER_LIVING)
        .a(AHLiveSceneOperation.START_MEETING, AHLiveSceneState.STATE_STREAMER_MEETING);

    transitionTable.c(AHLiveSceneState.STATE_STREAMER_MEETING)
        .a(AHLiveSceneOperation.STOP_MEETING, AHLiveSceneState.STATE_STREAMER_LIVING);


    // IDLE heads three chains: START_PREVIEW above, these watcher operations, and
    // START_WATCH_PLAYBACK below.
    transitionTable.c(AHLiveSceneState.STATE_IDLE)
        .a(AHLiveSceneOperation.GET_PULL_URL, AHLiveSceneState.STATE_WATCHER_LOADING)
        .a(AHLiveSceneOperation.START_WATCH, AHLiveSceneState.STATE_WATCHER_LIVING)
        .a(AHLiveSceneOperation.REQUEST_NO_NETWORK, AHLiveSceneState.STATE_EXCEPTION_NETWORK)
        .a(AHLiveSceneOperation.STREAM_ERROR, AHLiveSceneState.STATE_EXCEPTION_STREAM)
        .a(AHLiveSceneOperation.START_MEETING, AHLiveSceneState.STATE_WATCHER_MEETING);

    // NO_NETWORK and REQUEST_NO_NETWORK both lead to EXCEPTION_NETWORK, but IDLE lists only
    // REQUEST_NO_NETWORK.
    transitionTable.c(AHLiveSceneState.STATE_WATCHER_LOADING)
        .a(AHLiveSceneOperation.START_WATCH, AHLiveSceneState.STATE_WATCHER_LIVING)
        .a(AHLiveSceneOperation.REQUEST_NO_NETWORK, AHLiveSceneState.STATE_EXCEPTION_NETWORK)
        .a(AHLiveSceneOperation.NO_NETWORK, AHLiveSceneState.STATE_EXCEPTION_NETWORK)
        .a(AHLiveSceneOperation.NOTICE_RING, AHLiveSceneState.STATE_WATCHER_ON_CALLING)
        .a(AHLiveSceneOperation.START_MEETING, AHLiveSceneState.STATE_WATCHER_MEETING)
        .a(AHLiveSceneOperation.STREAM_ERROR, AHLiveSceneState.STATE_EXCEPTION_STREAM);

    //播放直播内容
    transitionTable.c(AHLiveSceneState.STATE_WATCHER_LIVING)
        .a(AHLiveSceneOperation.NOTICE_RING, AHLiveSceneState.STATE_WATCHER_ON_CALLING)
        .a(AHLiveSceneOperation.REQUEST_NO_NETWORK, AHLiveSceneState.STATE_EXCEPTION_NETWORK)
        .a(AHLiveSceneOperation.NO_NETWORK, AHLiveSceneState.STATE_EXCEPTION_NETWORK)
        .a(AHLiveSceneOperation.STREAM_ERROR, AHLiveSceneState.STATE_EXCEPTION_STREAM)
        .a(AHLiveSceneOperation.START_MEETING, AHLiveSceneState.STATE_WATCHER_MEETING)
        .a(AHLiveSceneOperation.STOP_WATCH, AHLiveSceneState.STATE_STOP);

    //收到了ring 电话消息，可等待
    transitionTable.c(AHLiveSceneState.STATE_WATCHER_ON_CALLING)
        .a(AHLiveSceneOperation.RING_CANCEL, AHLiveSceneState.STATE_WATCHER_LIVING)
        .a(AHLiveSceneOperation.GUEST_REFUSE_CALLING, AHLiveSceneState.STATE_WATCHER_LIVING)
        .a(AHLiveSceneOperation.START_MEETING, AHLiveSceneState.STATE_WATCHER_MEETING);

    // Unlike the streamer side, STOP_MEETING here leads to WATCHER_LOADING, not back to
    // WATCHER_LIVING.
    transitionTable.c(AHLiveSceneState.STATE_WATCHER_MEETING)
        .a(AHLiveSceneOperation.STOP_MEETING, AHLiveSceneState.STATE_WATCHER_LOADING);

    // Example: STREAM_ERROR from WATCHER_LIVING leads here; START_WATCH then returns to
    // WATCHER_LIVING, and NO_NETWORK moves on to EXCEPTION_NETWORK.
    transitionTable.c(AHLiveSceneState.STATE_EXCEPTION_STREAM)
        .a(AHLiveSceneOperation.START_WATCH, AHLiveSceneState.STATE_WATCHER_LIVING)
        .a(AHLiveSceneOperation.NOTICE_RING, AHLiveSceneState.STATE_WATCHER_ON_CALLING)
        .a(AHLiveSceneOperation.REQUEST_NO_NETWORK, AHLiveSceneState.STATE_EXCEPTION_NETWORK)
        .a(AHLiveSceneOperation.NO_NETWORK, AHLiveSceneState.STATE_EXCEPTION_NETWORK);

    // Neither exception state lists STOP_WATCH; GET_PULL_URL here leads back to WATCHER_LOADING.
    transitionTable.c(AHLiveSceneState.STATE_EXCEPTION_NETWORK)
        .a(AHLiveSceneOperation.GET_PULL_URL, AHLiveSceneState.STATE_WATCHER_LOADING)
        .a(AHLiveSceneOperation.NOTICE_RING, AHLiveSceneState.STATE_WATCHER_ON_CALLING)
        .a(AHLiveSceneOperation.START_WATCH, AHLiveSceneState.STATE_WATCHER_LIVING)
        .a(AHLiveSceneOperation.STREAM_ERROR, AHLiveSceneState.STATE_EXCEPTION_STREAM);

    //播放回放
    transitionTable.c(AHLiveSceneState.STATE_IDLE)
        .a(AHLiveSceneOperation.START_WATCH_PLAYBACK, AHLiveSceneState.STATE_WATCHER_PLAYBACK);

    // START_WATCH here targets WATCHING_PLAYBACK, not WATCHER_LIVING as it does from IDLE; neither
    // WATCHING_PLAYBACK nor STATE_STOP heads any chain.
    transitionTable.c(AHLiveSceneState.STATE_WATCHER_PLAYBACK)
        .a(AHLiveSceneOperation.START_WATCH, AHLiveSceneState.STATE_WATCHING_PLAYBACK);

  }

  public LiveSceneEngine() {
    // The recorder is built first because it needs this engine; both it and the
    // InvalidTransitionLogger are then handed to stateMachine.a.
    transitionListener = new EngineTransitionRecorder(this);
    stateMachine = new com.b.a.a.e<>(AHLiveSceneState.STATE_IDLE, transitionTable);
    stateMachine.a(new InvalidTransitionLogger());
    stateMachine.a(transitionListener);
  }

  @Override
  public void fireOperation(AHLiveSceneOperation operation) {
    // Logs every operation, including ones that have no row for the current state.
    LogFacade.warn(TAG,"fire operation:"+operation);
    stateMachine.a(operation);
  }

  @Override
  public AHLiveSceneState getState() {
    return stateMachine.a();
  }

  @Override
  public List<AHLiveSceneState> getStates() {
    // Returns the internal list the recorder appends to, not a copy, so later transitions show up
    // in it.
    return states;
  }

    @Override
    public void setStateListener(SceneStateListener stateListener) {
    LogFacade.warn(TAG,"set state listener");
        this.stateListener = stateListener;
    }

  /**
   * Invalid transition logger to output that a transition is not permitted.
   */
  private static class InvalidTransitionLogger
      implements com.b.a.a.b.c_2<AHLiveSceneState, AHLiveSceneOperation> {
    /**
     * Only writes a warning naming the state and the operation; it throws nothing and changes no
     * engine field.
     */
    public void a(AHLiveSceneState s, AHLiveSceneOperation d) {
      LogFacade.warn(TAG,
                     String.format("No valid leaving transitions are permitted from state '%s' for trigger '%s'. maybe trigger is ignored.", s, d));
    }
  }

}
