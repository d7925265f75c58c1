/*
 * Subscribes to SendMessageEvent through the EventBus main-thread method convention and sends its
 * content as an IM message. The event is dropped unless cid, receiverId and doctorId are non-empty
 * and the IM manager reports a login. The send listener posts a SendMessageResultEvent for success
 * or for error. A WaitMessageArrivingEvent is posted as soon as sendMessage returns, whether or
 * not a callback has run.
 */
package com.briretec.consult.event;

import android.text.TextUtils;

import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.imkit.DefaultIMManager;
import com.briretec.imkit.message.MessageSender;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

/**
 * 界面间消息事件分发处理器
 */
public class ConsultEventHandler {
    /**
     * While this field is non-null, the handler forwards its call, with a signature string and its
     * arguments, to ipc$dispatch and returns without running its body; the listener below has a
     * field of its own.
     */
    public static transient IpChange $ipChange;
    /**
     * 发送信息
     */
    public void onEventMainThread(SendMessageEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/consult/event/SendMessageEvent;)V", new Object[] { this, event });
            return;
        }
        // bizType, contentType and content are not checked; a dropped event posts no result event.
        if (TextUtils.isEmpty(event.cid) || TextUtils.isEmpty(event.receiverId)
                || TextUtils.isEmpty(event.doctorId)) {
            AHLog.Logd("ConsultEventHandler", "SendMessageEvent params empty");
            return;
        }

        if (!DefaultIMManager.getInstance().isLogin()) {
            AHLog.Logd("ConsultEventHandler", "DefaultIMManager not login");
            return;
        }

        MessageSender messageSender = new MessageSender(event.cid, event.bizType, event.receiverId, event.doctorId);

        AHIMMsgSendMessage imMessage = new AHIMMsgSendMessage(event.cid, event.contentType, event.content, event.bizType, null, null);
        messageSender.sendMessage(imMessage, new AHIMMsgSendMsgListener() {
            public static transient IpChange $ipChange;
            @Override
            public void OnSuccess(AHIMMessage ahimAbsMessage) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("OnSuccess.(Lcom/briretec/im/model/AHIMMessage;)V", new Object[] { this, ahimAbsMessage });
                    return;
                }
                AHLog.Logd("ConsultEventHandler", "SendMessageEvent success");
                EventBus.getDefault().post(SendMessageResultEvent.success());
            }

            @Override
            public void OnFailure(AHIMError ahimError) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("OnFailure.(Lcom/briretec/im/model/AHIMError;)V", new Object[] { this, ahimError });
                    return;
                }
                AHLog.Logd("ConsultEventHandler", "SendMessageEvent error:" + ahimError.getReason());
                // The error text joins developerMessage and reason with a pipe, e.g. "timeout" and
                // "net" give "timeout|net".
                EventBus.getDefault().post(SendMessageResultEvent.error(ahimError.developerMessage + "|" + ahimError.reason));
            }
        });
        EventBus.getDefault().post(new WaitMessageArrivingEvent());
    }
}
