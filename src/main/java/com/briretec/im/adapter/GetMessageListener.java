/*
 * Receives the SDK's result for a single-message fetch, records it through MonitorLog, and
 * forwards it to the caller's MessageCallback. Each outcome is wrapped in GetSuccessTask or
 * GetFailureTask and handed to service.runTask. Message or error conversion and the callback
 * invocation therefore happen wherever runTask schedules them, not inside the SDK callback.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgGetMsgListener;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.convert.MonitorLog;

class GetMessageListener implements AIMMsgGetMsgListener {

    final MessageServiceImpl service;
    final MessageCallback callback;

    GetMessageListener(MessageServiceImpl service, MessageCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void OnSuccess(AIMMessage aimMessage) {
        // The success is logged and committed before the task is queued, so monitoring records it
        // even if the callback later throws.
        MonitorLog.logMessageResult("AIM_Adapter.MsgService", "GetMessage", aimMessage, "SUCCESS");
        MonitorLog.commitSuccess("GetMessage");
        service.runTask(new GetSuccessTask(this, aimMessage));
    }

    @Override
    public void OnFailure(AIMError aimError) {
        MonitorLog.commitError("GetMessage", aimError);
        service.runTask(new GetFailureTask(this, aimError));
    }
}
