package com.renvino.media.live;

public enum LLVOLiveStreamState {
  STREAM_INIT_STATE,  // 初始化
  STREAM_START_STATE, // 开始传输
  STREAM_PUSHING_STATE, // 正在传输
  STREAM_STOP_STATE, // 停止传输
  /**
   * LLVOLiveStream never reports this value; unknown codes map to STREAM_INIT_STATE.
   */
  STREAM_UNKNOWN_STATE
}
