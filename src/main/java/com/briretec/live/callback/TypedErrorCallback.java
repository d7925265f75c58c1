/*
 * Extends an RTC state listener with notifyFailure, which reports a failure as a typed AHLiveError
 * subtype.
 */
package com.briretec.live.callback;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

/**
 * 带错误类型的回调
 */
public interface TypedErrorCallback<T extends RtcErrorInfo, V extends AHLiveError> extends RtcStateListener<T> {
	public void notifyFailure(V error);
}
