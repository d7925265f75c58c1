/*
 * Callback for local action results and remote user events, given as integer codes.
 */
package com.briretec.rtc.engine;

public interface RtcEngineListener {

    void onStateChanged(int actionType, int stateCode, Object arg);

    void onRemoteStateChanged(int event, String userId);
}
