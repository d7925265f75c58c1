/*
 * Callback contract for room events: onStateChange reports a local operation code with a result
 * code and an untyped data object, and onRemoteStateChange reports an operation together with the
 * other party's uid.
 */
package com.briretec.rtc.engine;

public interface AHRtcEventListener {
    int STATE_ROOM_CREATE = 1;
    int STATE_ROOM_JOIN = 2;
    int STATE_ROOM_PUBLISH = 3;
    int STATE_ROOM_INVITE = 4;
    int STATE_ROOM_LEAVE = 5;
    int STATE_ROOM_CLOSE = 6;
    int STATE_ROOM_REFUSE = 7;
    /**
     * Remote-side states start at 101, which keeps them apart from the local states 1 to 7.
     */
    int STATE_ROOM_REMOTE_JOIN = 101;
    int STATE_ROOM_REMOTE_LEAVE = 102;
    int STATE_ROOM_REMOTE_REFUSE = 103;

    int STATE_WARNING = 10;

    int RESULT_SUCCESS = 0;
    int RESULT_FAILED = 1;

    int RESULT_CODE_SYSTEM_EXCEPTION = 101;
    /**
     * Result detail codes are grouped by hundreds: 101 for system, 2xx for local network, 3xx for
     * remote network and 4xx for device.
     */
    int RESULT_CODE_LOCAL_NETWOR_DISCONNECT = 201;
    int RESULT_CODE_LOCAL_NETWOR_WEAK = 202;
    int RESULT_CODE_LOCAL_NETWOR_RECOVERY = 203;
    int RESULT_CODE_LOCAL_NETWOR_CONNECT = 204;
    int RESULT_CODE_LOCAL_NETWOR_RETRYCONNECT = 205;
    int RESULT_CODE_REMOTE_NETWOR_DISCONNECT = 301;
    int RESULT_CODE_REMOTE_NETWOR_RECOVERY = 302;

    int RESULT_CODE_DEVICE_MACHPONE_NO_PERMISION = 402;
    int RESULT_CODE_DEVICE_MACHPONE_EXCEPTION = 403;

    void onStateChange(int op, int res, Object data);

    void onRemoteStateChange(int op, String uid);
}
