/*
 * Drives a chat list that shows one red-packet message and its fast replies. listMessageFromNewest
 * sends the reply-list request keyed by conversation and red packet id. onSuccess then queries the
 * red packet message itself and lets ReplyMsgListCallback merge both for the listener. Later
 * update events are filtered down to that same message and appended with the same centered
 * styling.
 */
package com.briretec.lights.activity.replyredpacket;

import com.briretec.im.business.GetReplyMsgListBusiness;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.convert.MessageVOConverter;
import com.briretec.imuikit.convert.TextMessageConverter;
import com.briretec.imuikit.history.MessageService;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ReplyRedPacketMessageService extends MessageService implements RequestListener {

    /**
     * Created with the service; the constructor makes this service its request listener, and
     * release destroys it.
     */
    private GetReplyMsgListBusiness replyMsgListBusiness       = new GetReplyMsgListBusiness();
    private String                  redPacketMessageId;

    public ReplyRedPacketMessageService(ChatContext context, AHIMCid cid, AHIMUserId userId, Map bizParams) {
        super(context, cid, userId, bizParams);
        replyMsgListBusiness.setRemoteBusinessRequestListener(this);
    }

    /**
     * Set this before listMessageFromNewest or any update callback runs. onMessagesUpdated calls equals
     * on it, so a null id throws there.
     */
    public void setRedPacketMessageId(String redPacketMessageId) {
        this.redPacketMessageId = redPacketMessageId;
    }

    @Override
    protected void initConverter(ChatContext chatContext) {
        converter = new MessageVOConverter(userId, chatContext);
        // Only the "1_0" type is registered on this converter.
        converter.registerHandler("1_0", new TextMessageConverter());
    }

    /**
     * Added, changed and extension-updated events are ignored; only onMessagesUpdated and
     * onLocalExtensionChanged react to updates.
     */
    @Override
    protected void onMessagesAdded(ArrayList<AHIMMessage> messages) {

    }

    @Override
    protected void onMessagesChanged(ArrayList<AHIMMessage> messages) {

    }

    @Override
    protected void onExtensionUpdated(ArrayList<AHIMMessage> messages) {

    }

    @Override
    public void onError(RemoteRequest request, Object source, int index, MtopResponse errResponse) {
        // A failed reply-list request is only logged; no listener call is made.
        LogFacade.error("AHReplyRedPacketMessageService", "getReplyMsgList onError: " + errResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object source, int index, Object object) {
        // The parsed response travels unchanged into the callback, which casts and uses it only
        // once the red packet message arrives.
        queryMessage(redPacketMessageId, new ReplyMsgListCallback(this, object));
    }

    @Override
    public void listMessageFromNewest(int count) {
        LogFacade.info("AHReplyRedPacketMessageService", "business.getReplyMsgList ,redPacketMessageId = " + redPacketMessageId);
        // count is not used; the request depends only on the conversation domain, cid and the red
        // packet id.
        replyMsgListBusiness.getReplyMsgList(cid.domain, cid.cid, redPacketMessageId);
    }

    @Override
    protected void onMessagesUpdated(ArrayList<AHIMMessage> messages) {
        LogFacade.warn("AHReplyRedPacketMessageService", "OnMsgExtensionChanged:" + messages.size());
        if (listener != null) {
            List<MessageVO> messageVOS = new ArrayList<>();
            for (AHIMMessage message : messages) {
                // Both the conversation cid and the message id must match; an update for the same
                // mid in another conversation is skipped.
                if (cid.cid.equals(message.cid) && redPacketMessageId.equals(message.mid)) {
                    List<MessageVO> vos = converter.convertMessages(Arrays.asList(message));
                    messageVOS.addAll(vos);
                }
            }
            if (messageVOS.size() > 0) {
                // Matching items are appended, not swapped in; the first gets the same centered,
                // status-free styling the initial load gives the red packet.
                messageVOS.get(0).showStatus = new DefaultShowStatus(false,false);
                messageVOS.get(0).isForceLayoutCenter = true;
            }
            if (messageVOS.size() > 0) {
                listener.onMessagesAppended(messageVOS);
            }
        }
    }

    @Override
    protected void onLocalExtensionChanged(ArrayList<AHIMMessage> messages) {
        LogFacade.warn("AHReplyRedPacketMessageService", "OnMsgLocalExtensionChanged:" + messages.size());

        // Local extension changes go through the same filter and append path.
        onMessagesUpdated(messages);
    }

    @Override
    public void release() {
        // The base release runs first, then the network business is destroyed.
        super.release();
        if (replyMsgListBusiness != null) {
            replyMsgListBusiness.destroy();
        }
    }

}
