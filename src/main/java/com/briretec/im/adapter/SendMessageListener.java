/*
 * Handles the SDK's outcome for an outgoing message. Results are not relayed through
 * service.runTask. Success is recorded in MonitorLog and SendStats. Failure is logged, broadcast
 * on the default EventBus as an AHIMSendMessageError paired with the original AHIMMessage, and
 * counted in SendStats. A timeout failure on a usable network also disconnects the session's push
 * API.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgSendMsgListener;
import com.briretec.him.stat.SendStats;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.convert.NetworkUtil;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMSendMessageError;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

class SendMessageListener implements AIMMsgSendMsgListener {

    final MessageServiceImpl service;
    final AIMMsgSendMessage sendMessage;
    final AHIMMessage message;
    final String statId;

    SendMessageListener(MessageServiceImpl service, AIMMsgSendMessage sendMessage, AHIMMessage message, String statId) {
        this.service = service;
        this.sendMessage = sendMessage;
        this.message = message;
        this.statId = statId;
    }

    /**
     * Progress events are ignored for normal sends.
     */
    @Override
    public void OnProgress(double value) {
    }

    @Override
    public void OnSuccess(AIMMessage aimMessage) {
        LogFacade.warn("AIM_Adapter.MsgService", "SendMessage OnSuccess:" + aimMessage);
        MonitorLog.logMessageResult("AIM_Adapter.MsgService", "sendMessage", aimMessage, "SUCCESS");
        // The statId is read from the sent message's localExtension, where PrepareMessageCallback
        // stored it, not from this listener's field.
        SendStats.markSent(aimMessage.localExtension.get("statId"));
    }

    @Override
    public void OnFailure(AIMError aimError) {
        LogFacade.error("AIM_Adapter.MsgService", "SendMessage OnFailure:" + aimError);
        MonitorLog.logEventWithExt("AIM_Adapter.MsgService", "sendMessage", sendMessage.cid,
                "FAIL", "errorInfo:" + aimError);

        AHIMError error = ErrorConverter.toAHIMError(aimError);
        // Subscribers learn of the failure only through this event. The listener holds no caller
        // callback.
        EventBus.getDefault().post(new AHIMSendMessageError(message, error));
        // Failures are counted under the statId given at construction.
        SendStats.markFailed(statId, error);
        // AIM消息发送超时，尝试重新建连
        if (aimError != null && ("timeout".equals(aimError.reason) || "timeout".equals(aimError.developerMessage))) {
            // Either the reason or the developerMessage equal to "timeout" counts as a timeout. No
            // disconnect is attempted when there is no connection or the Wi-Fi is weak.
            if (NetworkUtil.isNetworkConnected() && !NetworkUtil.isWeakWifi()) {
                LogFacade.error("AIM_Adapter.MsgService", "SendMessage OnFailure, start relogin");
                // disconnect runs only when the session exists and getPushApi() returns a
                // non-null object.
                if (service.session != null && service.session.getPushApi() != null) {
                    service.session.getPushApi().disconnect();
                }
            } else {
                LogFacade.error("AIM_Adapter.MsgService", "SendMessage OnFailure, bad networ");
            }
        }
    }
}
