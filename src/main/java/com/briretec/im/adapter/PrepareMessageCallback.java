/*
 * MessageSendListener for the preparation step that runs before a message is sent. On success it
 * converts the prepared AHIM message to the SDK form and tags it. It then passes the message to
 * MessageServiceImpl.sendMessageInternal under the same statId. On failure it logs the error and
 * reports it straight to the caller's UploadCallback.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMMsgSendMessage;
import com.briretec.im.callback.MessageSendListener;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.HashMap;

class PrepareMessageCallback implements MessageSendListener {

    final AHIMMsgSendMessage message;
    final UploadCallback callback;
    final String statId;
    final MessageServiceImpl service;

    PrepareMessageCallback(MessageServiceImpl service, String statId, UploadCallback callback, AHIMMsgSendMessage message) {
        this.service = service;
        this.statId = statId;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onSent(AHIMMsgSendMessage ahimMsgSendMessage) {
        AIMMsgSendMessage aimMsgSendMessage = MessageConverter.toSendMessage(ahimMsgSendMessage);
        MonitorLog.logEvent("AIM_Adapter.MsgService", "prepareMessage", aimMsgSendMessage.cid, "SUCCESS");

        // localExtension may be absent after conversion, so a map is created before the bizType
        // and statId tags are written.
        if (aimMsgSendMessage.localExtension == null) {
            aimMsgSendMessage.localExtension = new HashMap<>();
        }
        aimMsgSendMessage.localExtension.put("bizType", ahimMsgSendMessage.bizType);
        // SendMessageListener.OnSuccess reads this "statId" key back from the sent message to mark
        // the send in SendStats.
        aimMsgSendMessage.localExtension.put("statId", statId);
        service.sendMessageInternal(aimMsgSendMessage, callback, statId);
    }

    @Override
    public void onError(AHIMError ahimError) {
        // The cid is taken from the message captured at construction, because onError receives no
        // message.
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "prepareMessage",
                message.cid, "FAIL", "errorInfo:" + ahimError);
        // The failure goes to the callback directly, not through service.runTask.
        callback.OnFailure(ahimError);
    }

}
