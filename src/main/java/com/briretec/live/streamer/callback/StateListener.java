/*
 * Extends RtcStateListener, typed by an RtcErrorInfo subtype, with onState taking an AHLiveError
 * subtype.
 */
package com.briretec.live.streamer.callback;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

public interface StateListener<T extends RtcErrorInfo, V extends AHLiveError> extends RtcStateListener<T> {

    void onState(V error);
}
