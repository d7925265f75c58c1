package com.briretec.meeting.callback;

import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

/**
 * Result of one meeting-room operation (join, leave, reconnect, screen share, float window): exactly
 * one of the two callbacks is called. It is also the room's own result listener, so it can be
 * handed to the conference room directly.
 */
public interface ConferenceListener extends RtcStateListener<RtcErrorInfo> {

    void onSuccess();

    void onError(RtcErrorInfo errorInfo);

    @Override
    default void initialize() {
        onSuccess();
    }

    @Override
    default void setConfig(RtcErrorInfo errorInfo) {
        onError(errorInfo);
    }
}
