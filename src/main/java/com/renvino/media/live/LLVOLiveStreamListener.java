package com.renvino.media.live;

/**
 * When sent by LLVOLiveStream, stat is always an empty string.
 */
public interface LLVOLiveStreamListener {

  /**
   * 推流状态回调, 在主线程调用
   * @param state   当前推流状态
   * @param retCode 错误码
   * @param stat    状态内容
   */
  void onPushState(LLVOLiveStreamState state, int retCode, String stat);
}
