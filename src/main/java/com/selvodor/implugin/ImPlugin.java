/*
 * Bridges a Flutter method channel to the IM libraries for two calls: sending a message and
 * clearing a conversation's records. A text send of type "1" can carry a cited parent message and
 * a red-packet flag. It goes to a chat-room service when conversation_type is 3, and otherwise
 * through a MessageSender for the current Lights user. Any other type is wrapped as JSON and sent
 * as custom content type 101. Each send hands the Flutter result to a callback object that answers
 * true or false once the IM library reports back.
 */
package com.selvodor.implugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.im.AHIMConversationApi;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.chatroom.ChatRoomMsgService;
import com.briretec.im.convert.MessageConverter;
import com.briretec.im.dc.business.out.DCIMMsgOutData;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imuikit.utils.ReplyMessageConverter;
import com.briretec.lights.activity.LightsUserIMManager;
import com.briretec.lights.reply.DoctorAppChecker;
import com.taobao.diandian.util.LogFacade;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ImPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String METHOD_SENDMESSAGE = "sendMessage";
    private static final String METHOD_CLEARCHATRECORD = "clearChatRecord";

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one used on the Dart side, or calls never reach
        // onMethodCall.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ah_im_plugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Only the handler is cleared, so calls arriving after detach are no longer routed here.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String methodName = call.method;
        switch (methodName) {
            case METHOD_SENDMESSAGE:
                handleSendMessage(call, result);
                break;
            case METHOD_CLEARCHATRECORD:
                clearChatRecord(call, result);
                break;
            default:
                // Any method name other than the two constants is answered as not implemented.
                result.notImplemented();
                break;
        }

    }

    //---删除聊天记录-----------
    private void clearChatRecord(MethodCall call, final MethodChannel.Result result){
        String conversationId = (String)call.argument("conversationId");
        String senderUid = (String)call.argument("senderUid");
        String role = (String)call.argument("role");
        String domain = (String)call.argument("domain");

        // If any of the four arguments is null or empty, it answers false before any IM state is
        // touched.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(senderUid) || TextUtils.isEmpty(role)|| TextUtils.isEmpty(domain)) {
            result.success(false);
            return ;
        }

        AHIMUserId ahimUserId = null;
        // For the "lights" role the logged-in Lights user id is used and senderUid is ignored;
        // every other role builds the id from domain, senderUid and role.
        if (TextUtils.equals(role,"lights")){
            ahimUserId = LightsUserIMManager.getInstance().getUserId();
        } else {
            ahimUserId = new AHIMUserId(domain, senderUid, role);
        }
        AHIMCid ahimCid = new AHIMCid(domain,conversationId);

        AHIMConversationApi conversation = getConversation(ahimCid, ahimUserId);
        // The null check covers a missing manager wrapper or service provider, which the chained
        // lookup below would otherwise dereference.
        if (conversation == null) {
            return;
        }

        // the conversation's messages are cleared through its manager's message API
        IMUserManager.getInstance().getImManagerByCid(ahimUserId, ahimCid).getAhimManager().getMessageApi().clearMessages(ahimCid);
        result.success(true);
    }

    // 获取 uid 指定的 conversation 对象
    private AHIMConversationApi getConversation(AHIMCid ahimCid, AHIMUserId ahimUserId) {

        // Returns null when either the wrapper or its service provider is absent; otherwise it
        // returns the provider's conversation API.
        IMManagerWrapper imManagerWrapper = IMUserManager.getInstance().getImManagerByCid(ahimUserId, ahimCid);
        if (imManagerWrapper == null) {
            return null;
        }

        AHIMServiceProvider ahimManager = imManagerWrapper.getAhimManager();
        if (ahimManager == null) {
            return null;
        } else {
            return ahimManager.getConversationApi();
        }
    }

    //---发消息-----------
    private void handleSendMessage(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String type = call.argument("type");
        // Only the exact string "1" counts as text; a null or any other type goes to
        // sendCustomMessage.
        String typeText = "1";
        if (typeText.equals(type)) {
            sendTextOrReply(call, result);
        } else {
            sendCustomMessage(call, result);
        }
    }
    /**
     * text: "123",
     * type: "1"
     */
    private void sendTextOrReply(@NonNull MethodCall call, @NonNull final MethodChannel.Result result){
        Map<String, Object> data = call.argument("data");
        if (data == null) {
            return;
        }
        // The conversation type defaults to 2 when the argument is absent; only 3 diverts to the
        // live chat room path.
        int conversationType = 2;
        Integer conversationTypeI = call.argument("conversation_type");
        if (conversationTypeI != null) {
            conversationType = conversationTypeI;
        }
        String conversationId = call.argument("conversation_id");

        String parentMessage = call.argument("parentMessage");

        if (conversationType == 3) {
            try {
                // Exceptions from building or sending the chat-room message are caught here and
                // logged.
                sendLiveChatMessage(call.argument("is_fast_reply_red_packet"), parentMessage, conversationId, (String)data.get("text"), conversationType, result);
            } catch (Exception e) {
                LogFacade.e("AhImPlugin", "sendTextMessageToLiveChatRoom failed: " + e.getMessage());
            }
            return ;
        }

        // Ordinary conversations always use the "LIGHTS_NEW" cid type and the current Lights user.
        MessageSender sender = createMessageSender("LIGHTS_NEW", conversationType, conversationId);

        if (!TextUtils.isEmpty(parentMessage)) {
            // parentMessage is JSON for a DCIMMsgOutData. Content type 12 builds the cite with
            // buildCiteMessageFrom, and other types use buildCiteMessageWith with two empty
            // strings. The result is stored as JSON under "replyCiteMessage".
            DCIMMsgOutData dcimMsgOutData = JSON.parseObject(parentMessage, DCIMMsgOutData.class);
            if (dcimMsgOutData != null) {
                AHIMMessage ahimMessage = MessageConverter.toMessage(dcimMsgOutData);
                Object citeMessage;
                if (12 == ahimMessage.contentType) {
                    citeMessage = ReplyMessageConverter.buildCiteMessageFrom(ahimMessage);
                } else {
                    citeMessage = ReplyMessageConverter.buildCiteMessageWith(ahimMessage, "", "");
                }
                // 加入到扩展字段
                sender.addExtension("replyCiteMessage", JSON.toJSONString(citeMessage));
            }
        }

        String is_fast_reply_red_packet = call.argument("is_fast_reply_red_packet");
        // Only the string "1" adds the redPacket extension {"isFastReplyRedPacket":true}.
        if ("1".equals(is_fast_reply_red_packet)) {
            JSONObject ext = new JSONObject();
            ext.put("isFastReplyRedPacket", true);
            sender.addExtension("redPacket", ext.toJSONString());
        }

        sender.sendTextMessage((String) data.get("text"), new TextSendCallback(this, result));
    }

    /**
     * If no manager wrapper is found, the sender is still built, with a null service provider.
     */
    private MessageSender createMessageSender(String cType, int conversationType, String conversationId) {
        MessageSender sender = null;
        AHIMCid ahimCid = new AHIMCid(cType, conversationId);
        AHIMUserId ahimUserId = LightsUserIMManager.getInstance().getUserId();
        IMManagerWrapper imManagerWrapper = IMUserManager.getInstance().getImManagerByCid(ahimUserId,ahimCid);
        AHIMServiceProvider ahimManager = null;
        if (imManagerWrapper != null) {
            ahimManager = imManagerWrapper.getAhimManager();
        }
        sender = new MessageSender(ahimManager, ahimCid, conversationType);
        return sender;
    }

    /**
     * 自定义消息
     */
    private void sendCustomMessage(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {

        // The payload sent is {"type": ..., "data": ...} serialized as JSON, with content type
        // 101.
        MessageSender messageSender = createMessageSender("LIGHTS_NEW", (Integer) call.argument("conversation_type"), call.argument("conversation_id"));
        Map<String, Object> map = new HashMap<>();
        map.put("type", call.argument("type"));
        map.put("data", call.argument("data"));
        messageSender.sendMessage(101, JSON.toJSONString(map), new MessageSendCallback(this, result));
    }

    // 直播间 conversation 的消息发送，统一走 ALIDOC_LIVE
    private void sendLiveChatMessage(String is_fast_reply_red_packet, String parentMessage, String conversationId, String text, int cType, @NonNull final MethodChannel.Result result) {

        ChatRoomMsgService sentMessage;
        AHIMUserId ahimUserId = new AHIMUserId();
        // The live chat sender uses the app key as uid and takes the role "doctor" or "patient"
        // from DoctorAppChecker.
        ahimUserId.uid = ServiceRegistry.getInstance().get(AppInfoService.class).getAppKey();
        ahimUserId.role = DoctorAppChecker.isDoctorApp() ? "doctor" : "patient";
        HashMap<String, String> extension = new HashMap<>();
        // The same extension map goes to both the ChatRoomMsgService and the message below, so the
        // red-packet and cite entries travel with both.
        if (TextUtils.equals("1", is_fast_reply_red_packet)) {
            JSONObject redPacketExt = new JSONObject();
            redPacketExt.put("isFastReplyRedPacket", true);
            extension.put("redPacket", redPacketExt.toJSONString());
        }
        if (!TextUtils.isEmpty(parentMessage)) {
            DCIMMsgOutData dcimMsgOutData = JSON.parseObject(parentMessage, DCIMMsgOutData.class);
            if (dcimMsgOutData != null) {
                AHIMMessage ahimMessage = MessageConverter.toMessage(dcimMsgOutData);
                Object citeMessage;
                if (12 == ahimMessage.contentType) {
                    citeMessage = ReplyMessageConverter.buildCiteMessageFrom(ahimMessage);
                } else {
                    citeMessage = ReplyMessageConverter.buildCiteMessageWith(ahimMessage, "", "");
                }
                // 加入到扩展字段
                extension.put("replyCiteMessage", JSON.toJSONString(citeMessage));
            }
        }
        sentMessage = new ChatRoomMsgService(ahimUserId, conversationId, "ALIDOC_LIVE", extension);
        JSONObject contentChatRoom = new JSONObject();
        contentChatRoom.put("text", text);
        // The content is {"text": ...} with content type 1 under the "ALIDOC_LIVE" cid. cType is
        // copied from the caller, which passes 3 here.
        AHIMMsgSendMessage msg = new AHIMMsgSendMessage(new AHIMCid("ALIDOC_LIVE", conversationId), 1, contentChatRoom.toString(), "advisory_live", null, extension);
        msg.cType = cType;

        // The service is handed to the callback so that it can be released after the send succeeds
        // or fails.
        sentMessage.sendMessage(msg, new RecallSendCallback(this, sentMessage, result), null);
    }
}
