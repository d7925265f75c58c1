/*
 * Relays a message resend's progress, success and failure from the SDK to the caller's
 * UploadCallback. Each event is logged and then wrapped in a Resend*Task passed to
 * service.runTask, so the callback runs wherever runTask schedules it. Success and failure are
 * also committed to MonitorLog. The resent message is kept for its cid in failure logs.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgReSendMessage;
import com.alibaba.android.ark.AIMMsgReSendMsgListener;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.convert.MonitorLog;
import com.taobao.diandian.util.LogFacade;

class ResendMessageListener implements AIMMsgReSendMsgListener {

    final AIMMsgReSendMessage message;
    final UploadCallback callback;
    final MessageServiceImpl service;

    ResendMessageListener(MessageServiceImpl service, UploadCallback callback, AIMMsgReSendMessage message) {
        this.service = service;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void OnProgress(double value) {
        LogFacade.info("AIM_Adapter.MsgService", "ResendMessage OnProgress:" + value);
        // Every progress event is queued as a separate task, so the callback may receive many
        // calls for one resend.
        service.runTask(new ResendProgressTask(this, value));
    }

    @Override
    public void OnSuccess(AIMMessage aimMessage) {
        LogFacade.warn("AIM_Adapter.MsgService", "ResendMessage OnSuccess:" + aimMessage);
        MonitorLog.logMessageResult("AIM_Adapter.MsgService", "ResendMessage", aimMessage, "SUCCESS");
        MonitorLog.commitSuccess("ResendMessage");
        service.runTask(new ResendSuccessTask(this, aimMessage));
    }

    @Override
    public void OnFailure(AIMError aimError) {
        LogFacade.error("AIM_Adapter.MsgService", "ResendMessage OnFailure:" + aimError);
        // The failure is logged with the cid of the message being resent, because the SDK error
        // carries no message.
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "sendMessage", message.cid,
                "FAIL", "errorInfo:" + aimError);
        MonitorLog.commitError("ResendMessage", aimError);
        service.runTask(new ResendFailureTask(this, aimError));
    }
}
