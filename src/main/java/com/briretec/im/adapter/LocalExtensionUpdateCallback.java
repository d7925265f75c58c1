/*
 * Completion handler for an SDK request that updates a message's local extension. It logs the
 * outcome keyed by the update's cid and localid and relays it to an optional SimpleCallback. On
 * success it also hands the update info to the adapter's notifyLocalExtensionChanged.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMsgLocalExtensionUpdateInfo;
import com.alibaba.android.ark.AIMMsgUpdateLocalExtensionListener;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMError;

class LocalExtensionUpdateCallback implements AIMMsgUpdateLocalExtensionListener {
    MessageServiceImpl adapter;
    AIMMsgLocalExtensionUpdateInfo updateInfo;
    SimpleCallback callback;

    LocalExtensionUpdateCallback(MessageServiceImpl adapter, AIMMsgLocalExtensionUpdateInfo updateInfo, SimpleCallback callback) {
        this.adapter = adapter;
        this.updateInfo = updateInfo;
        this.callback = callback;
    }

    @Override
    public void OnSuccess() {
        MonitorLog.logEventWithExts("AIM_Adapter.MsgService", "UpdateLocalExtensionByKey", updateInfo.cid, updateInfo.localid,
                "SUCCESS", null);
        if (callback != null) {
            callback.OnSuccess();
        }
        // Runs after the caller's callback, and only on success; a failed update never reaches the
        // adapter.
        adapter.notifyLocalExtensionChanged(updateInfo);
    }

    @Override
    public void OnFailure(AIMError aimError) {
        MonitorLog.logEventWithExts("AIM_Adapter.MsgService", "UpdateLocalExtensionByKey", updateInfo.cid, updateInfo.localid,
                "FAIL", "errorInfo:" + aimError);
        if (callback != null) {
            // The SDK error is converted to the AHIMError model only when a callback exists to
            // receive it.
            AHIMError error = ErrorConverter.toAHIMError(aimError);
            callback.OnFailure(error);
        }
    }
}
