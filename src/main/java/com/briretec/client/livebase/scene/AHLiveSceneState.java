package com.briretec.client.livebase.scene;

/**
 * States for both streamer and watcher roles. The engine drives them, and the scene pushes each
 * new one to LiveComponent.onSceneStateChanged.
 */
public enum AHLiveSceneState {
    STATE_IDLE, //未开始直播，空闲
    STATE_STREAMER_PREVIEW,//主播开播准备
    STATE_STREAMER_LIVING,//主播正在直播
    STATE_STREAMER_CALLING,//主播等待连麦
    STATE_STREAMER_MEETING,//主播连麦状态
    STATE_WATCHER_LIVING,//观众正在直播
    STATE_WATCHER_LOADING,//拉流中
    STATE_WATCHER_ON_CALLING,//观看者等待连麦
    STATE_WATCHER_MEETING,//观看者连麦状态
    STATE_WATCHER_PLAYBACK,
    STATE_WATCHING_PLAYBACK,//回放
    STATE_EXCEPTION_STREAM,//推流异常
    STATE_EXCEPTION_NETWORK,//网络断开
    STATE_STOP,//停止：回收所有的资源
}
