/*
 * Completes the reply-list load. It receives the red-packet message fetched by id along with the
 * reply list from the earlier request. It keeps only the replies whose redPacket extension marks
 * them as fast replies, then passes the red packet followed by those replies to the service's
 * listener. The service creates one instance per successful request and passes the raw response as
 * replyData.
 */
package com.briretec.lights.activity.replyredpacket;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.business.out.GetReplyMsgListOutData;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.convert.MessageConverter;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class ReplyMsgListCallback extends MessageCallback {
    final ReplyRedPacketMessageService service;
    /**
     * Raw response of the reply-list request; onMessage casts it to GetReplyMsgListOutData, so any
     * other type throws ClassCastException there.
     */
    final Object                       replyData;

    ReplyMsgListCallback(ReplyRedPacketMessageService service, Object replyData) {
        this.service = service;
        this.replyData = replyData;
    }

    @Override
    public void onMessage(AHIMMessage message) {
        // Without a converter nothing is built and the listener is not called.
        if (service.converter != null) {
            GetReplyMsgListOutData out = (GetReplyMsgListOutData) replyData;
            List<MessageVO> messageVOS = new ArrayList<>();

            // 先加入快捷回复红包到消息列表中
            List<MessageVO> mmessageVOS = service.converter.convertMessages(Arrays.asList(message));
            if (mmessageVOS != null && mmessageVOS.size() > 0) {
                // Only the first converted item is styled: the red packet itself, centered with
                // both status flags false, ahead of the replies.
                mmessageVOS.get(0).showStatus = new DefaultShowStatus(false,false);
                mmessageVOS.get(0).isForceLayoutCenter = true;
            }
            messageVOS.addAll(mmessageVOS);
            if (out.replyMsgs != null && out.replyMsgs.size() > 0) {
                // 过滤掉非快捷回复的消息
                List<AHIMMessage> messages = MessageConverter.userMessageListToMessages(out.replyMsgs);
                Iterator<AHIMMessage> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    AHIMMessage msg = iterator.next();
                    boolean isFastReplyRedPacket = false;
                    try {
                        // A missing extension, a non-JSON value or an absent isFastReplyRedPacket
                        // key throws inside this block; the empty catch leaves the flag false, so
                        // that message is removed.
                        JSONObject redPacketJsonObject = JSONObject.parseObject((String) msg.getExtension().get("redPacket"));
                        isFastReplyRedPacket = redPacketJsonObject.getBoolean("isFastReplyRedPacket");
                    } catch (Exception e) {

                    }
                    if (!isFastReplyRedPacket) {
                        iterator.remove();
                    }
                }

                messageVOS.addAll(service.converter.convertMessages(messages));
            } else {
                LogFacade.error("AHReplyRedPacketMessageService", "getReplyMsgList onSuccess, but replyMsgs is null");
            }
            if (service.listener != null) {
                // The combined list, red packet first, goes to onMessagesRemoved with false.
                service.listener.onMessagesRemoved(messageVOS, false);
            }
        }
    }

    @Override
    public void onError(AHIMError error) {
        // A failed red packet query is only logged; the listener is not called.
        LogFacade.error("AHReplyRedPacketMessageService", "get parent Message OnFailure: " + error.reason);
    }
}
