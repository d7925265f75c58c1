/*
 * Factory contract that creates an RTC engine session, typed with its state and room listeners,
 * from a tags string.
 */
package com.briretec.client.livebase.chat;

import com.briretec.rtccore.RtcEngineApi;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.listener.RoomEventListener;

public interface RtcSessionFactory {
    RtcEngineApi<RtcStateListener<RtcErrorInfo>, RoomEventListener> createSession(String tags);
}
