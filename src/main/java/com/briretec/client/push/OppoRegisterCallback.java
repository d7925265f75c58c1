/*
 * Receives the results of an Oppo HeytapPushManager registration. onRegister passes the returned
 * regId to org.android.agoo.a.b_2.a without checking the result code. Push and notification status
 * results are only logged, and unregister and push-time results are ignored.
 */
package com.briretec.client.push;

import com.briretec.client.PushLog;
import com.heytap.msp.push.callback.ICallBackResultService;

class OppoRegisterCallback implements ICallBackResultService {
    final PushRegisterCallback parent;

    OppoRegisterCallback(PushRegisterCallback callback) {
        this.parent = callback;
    }

    public void onRegister(int code, String regId) {
        org.android.agoo.a.b_2.a(regId);
    }

    public void onUnRegister(int code) {
    }

    public void onGetPushStatus(int code, int status) {
        PushLog.warn("OppoRegisteronGetPushStatusi===" + code + ",---i1=" + status);
    }

    public void onGetNotificationStatus(int code, int status) {
        PushLog.warn("OppoRegisteronGetNotificationStatusi===" + code + ",---i1=" + status);
    }

    public void onSetPushTime(int code, String result) {
    }
}
