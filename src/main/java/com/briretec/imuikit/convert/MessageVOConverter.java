/*
 * Turns raw IM messages into display value objects for the chat list. For each message,
 * buildMessageVO fills the shared fields and works out a msgType key. The message is then either
 * split into text and image items or sent through convertMessage. convertMessage hands the message
 * to the handler registered for that key, falls back to unsupported or error content, then applies
 * recall and rich-card conversion. Handlers must be registered before conversion, and the
 * DefaultShowStatus object is shared by reference with every VO built. Rich cards that need remote
 * data are gathered and sent as one batch request after the whole list is converted.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.consult.data.ReplyCiteMessage;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.dx.UiKitDXMgr;
import com.briretec.imuikit.dx.model.DXMessageItemDTO;
import com.briretec.imuikit.util.MessageEmojiUtils;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.model.MessageConversationInfo;
import com.briretec.imuikit.model.MessageEmojiInfo;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.utils.LightsMessageTypes;
import com.briretec.imuikit.utils.ReplyCiteHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageVOConverter {

    /**
     * Keyed by the msgType string that buildMessageVO computes; a message whose key has no entry
     * falls to the unsupported or rich-card path.
     */
    private Map<String, MessageConverter> handlers = new HashMap<>(); // 消息转换器管理器
    private AHIMUserId selfUserId;           // 自己的userid
    private CustomMgr customMgr;
    private ChatContext chatContext;
    /**
     * Starts as (false, false); the same instance is put on every VO built until setShowStatus
     * swaps it.
     */
    private DefaultShowStatus showStatus;

    public MessageVOConverter(AHIMUserId selfId, ChatContext ctx) {
        selfUserId = selfId;
        chatContext = ctx;
        this.customMgr = ctx.getCustomMgr();
        showStatus = new DefaultShowStatus(false, false);
    }

    public void setShowStatus(DefaultShowStatus status) {
        // VOs built earlier keep the old instance; only messages converted after this call see the
        // new one.
        showStatus = status;
    }

    /**
     * 挂载消息转换处理器
     * @param messageType 消息类型
     * @param handler 消息转换处理器
     */
    public void registerHandler(String messageType, MessageConverter handler) {
        // Registering a type a second time replaces the earlier handler.
        handlers.put(messageType, handler);
    }

    /**
     * 消息转换，由MessageDO转换为MessageVO
     * @param msgList 待转换消息列表
     * @return 转换完成消息列表
     */
    public List<MessageVO> convertMessages(List<AHIMMessage> msgList) {
        // The result can be longer than the input (media splits) or shorter (excluded messages,
        // null content, exceptions).
        List<MessageVO> result = new ArrayList<>();
        // Keyed by mId, so two cards with the same mId collapse to the last one seen.
        Map<String, DXMessageItemDTO> needRequestMap = new HashMap<>();
        if(msgList != null) {
            for (AHIMMessage message : msgList) {
                // A failure on one message is logged and that message is dropped; the rest of the
                // list still converts.
                try {
                    MessageVO itemVO = buildMessageVO(message);
                    // Messages whose exclude list names the current user are skipped before any
                    // handler runs.
                    if(itemVO.displayExcludeMe) {
                        continue;
                    }

                    // 多媒体消息特殊逻辑
                    if("101_1".equals(itemVO.msgType) ||
                            "101_2".equals(itemVO.msgType)) {
                        // 多媒体消息在这里split
                        List<MessageVO> splitMessages = splitMediaMessage(message, itemVO);
                        // Split items bypass convertMessage, so no handler, recall or rich-card
                        // step runs on them.
                        if(splitMessages != null && splitMessages.size() > 0) {
                            result.addAll(splitMessages);
                        }
                    } else {
                        itemVO = convertMessage(message, itemVO);
                        // Unsupported or failed conversions can leave content null, and such
                        // messages are left out of the list.
                        if(itemVO.content != null) {
                            // 收集dx卡片的请求
                            if(UiKitDXMgr.getInstance().isDXCard(customMgr, itemVO.msgType) && !UiKitDXMgr.getInstance().isLocalSource(itemVO.msgType)) {
                                // Only rich cards whose data is not local are queued, using the
                                // raw contentType and content for the request.
                                needRequestMap.put(itemVO.mId, new DXMessageItemDTO(String.valueOf(message.contentType), message.content));
                            }
                            result.add(itemVO);
                        }
                    }
                } catch (Throwable throwable) {
                    LogFacade.error("[IM][VOConverter]", "convert Exception:" + throwable.getMessage());
                    throwable.printStackTrace();
                }
            }
        }
        // One batch request after the loop, and only when at least one card was queued.
        if(needRequestMap.size() > 0) {
            UiKitDXMgr.getInstance().requestCardData(needRequestMap);
        }
        return result;
    }

    /**
     * 消息转换核心方法，由Message转MessageVO
     * @param message 输入参数，Message
     * @param vo 输出参数，MessageVO
     * @return 转换后的MessageVO
     */
    public MessageVO convertMessage(AHIMMessage message, MessageVO vo) {
        try {
            // The key comes from buildMessageVO, so custom and reply-tagged types each need their
            // own registration.
            MessageConverter converter = handlers.get(vo.msgType);
            boolean success = false;
            if(converter != null) {
                success = converter.convert(message, vo);
            }
            // Covers both a missing handler and a handler returning false; rich cards skip this
            // fallback because the rich-card step below fills them.
            if(!success) {
                if(!UiKitDXMgr.getInstance().isDXCard(customMgr, vo.msgType)) {
                    fillUnsupportedContent(message, vo);
                }
            }
            // Runs after the handler because buildRecallContent reads the handler-filled
            // vo.content to keep the original text.
            if(message.isRecall) {
                fillRecalledContent(message, vo);
            }
            // 富卡片额外转化
            if (UiKitDXMgr.getInstance().isDXCard(customMgr, vo.msgType)) {
                UiKitDXMgr.getInstance().convert(customMgr, vo, message);
            }
        } catch (Exception e) {
            // In release builds this nulls content, so convertMessages drops the message.
            vo = fillConvertError(message, vo, e);
        }
        return vo;
    }

    /**
     * Builds the common VO without content, which the caller's split or handler step fills in
     * later.
     */
    private MessageVO buildMessageVO(AHIMMessage message) {
        MessageVO vo = new MessageVO();
        vo.cId = message.cid;
        vo.mId = message.mid;
        vo.sendTime = message.createdAt;
        vo.localId = message.localid;
        vo.contentType = message.contentType;
        // Default key uses sub-type 0; the custom, text and reply branches below may refine it.
        vo.msgType = ReplyCiteHelper.makeKey(message.contentType, 0);
        vo.sendStatus = message.status;
        // Marks the VO disabled only when updateType equals 3.
        vo.disabled = message.updateType == 3;
        vo.isRecall = message.isRecall;
        vo.isRead = message.isRead;
        vo.originContent = message.content;
        vo.receiverCount = message.receiverCount;
        if (message.userExtension != null) {
            if(message.userExtension.containsKey("quickInteractiveState")) {
                vo.quickInteractiveState = message.userExtension.get("quickInteractiveState");
            }
        }
        // 自定义消息
        if (message.contentType == 101 || message.contentType == 201) {
            // For these two types the content is a JSON object whose "type" picks the sub-key and
            // whose "data" string becomes originContent.
            JSONObject content = JSON.parseObject(message.content);
            // 内容不为空
            if (content != null && content.size() > 0 && content.getInteger("type") != null) {
                int type = content.getInteger("type");
                vo.originContent = content.getString("data");
                vo.msgType = ReplyCiteHelper.makeKey(message.contentType, type);

            } else {
                // 内容为空的情况下，返回未知组件的类型 7302
                vo.msgType = "7302";
            }
        } else if((message.contentType == 1 || message.contentType == 8) && !message.isRecall) {
            // 自定义TEXT消息
            if(message.contentType == 8) {
                // For contentType 8 a nested customContent.type refines the key; without it the
                // key stays at sub-type 0.
                JSONObject data = JSON.parseObject(message.content);
                if(data != null && data.getJSONObject("customContent") != null) {
                    JSONObject customContent = data.getJSONObject("customContent");
                    if(customContent.getInteger("type") != null) {
                        int type = customContent.getInteger("type");
                        vo.msgType = ReplyCiteHelper.makeKey(message.contentType, type);
                    }
                }
            }
            // 引用消息父消息类型
            int parentMsgContentType = ReplyCiteHelper.getReplyParentContentType(message);
            // A parent of contentType 101 tags the key with the parent's own sub-type, any other
            // parent uses sub-type 0, and -1 leaves the key untagged.
            if(101 == parentMsgContentType) {
                String parentMsgType = ReplyCiteHelper.makeKey(parentMsgContentType, ReplyCiteHelper.getReplyParentType(message));
                vo.msgType = ReplyCiteHelper.makeTaggedKey(
                        vo.msgType, parentMsgType);
            } else if(-1 != parentMsgContentType) {
                String parentMsgType = ReplyCiteHelper.makeKey(parentMsgContentType, 0);
                vo.msgType = ReplyCiteHelper.makeTaggedKey(
                        vo.msgType, parentMsgType);
            }
        }
        // Checks in order: system cases give 3, a matching uid gives 1, a matching role is used
        // only when uid is empty, and anything else gives 2; e.g. an empty uid with role equal to
        // the self role gives 1.
        if(message.contentType == 201 || message.sender == null || "system".equals(message.sender.role)) {
            vo.senderType = 3;
        } else if(!TextUtils.isEmpty(message.sender.uid)) {
            if(message.sender.uid.equals(selfUserId.uid)) {
                vo.senderType = 1;
            } else {
                vo.senderType = 2;
            }
        } else if(!TextUtils.isEmpty(message.sender.role)) {
            if(message.sender.role.equals(selfUserId.role)) {
                vo.senderType = 1;
            } else {
                vo.senderType = 2;
            }
        } else {
            vo.senderType = 2;
        }
        vo.uid = message.sender;
        vo.showStatus = showStatus;

        if(message.extension != null) {
            if(message.extension.containsKey("displayExcludeUidList")) {
                String excludeIdsStr = message.extension.get("displayExcludeUidList");
                // Entries are uid_role pairs; self uid "u1" with role "r" matches the entry "u1_r"
                // in "u2_r,u1_r".
                String[] excludeIds = excludeIdsStr.split(",");
                if(excludeIds != null && excludeIds.length > 0) {
                    String selfIdStr = selfUserId.uid + "_" + selfUserId.role;
                    for(int i = 0; i < excludeIds.length; i++) {
                        if(selfIdStr.equals(excludeIds[i])) {
                            vo.displayExcludeMe = true;
                            break;
                        }
                    }
                }
            }
        }

        // 如果不需要透传信息，使用默认消息
        MessageUserInfo userInfo = new MessageUserInfo();
        // This default is replaced whole when the extension carries userInfo, and is kept if
        // parsing that JSON throws.
        userInfo.updateTime = message.modifyTime;
        // 使用im内部SDK透传信息
        if(message.extension != null && message.extension.containsKey("userInfo")) {
            String str = message.extension.get("userInfo");
            try {
                userInfo = JSON.parseObject(str, MessageUserInfo.class);
            } catch (Exception e) {
                LogFacade.error("[IM][VOConverter]", "转换失败" + e.getMessage());
            }
        } else {
            // 使用定制的接口获取透传信息
            if(customMgr != null) {
                // The custom hook runs only when the extension has no userInfo.
                userInfo = customMgr.getUserInfo(userInfo, message, vo, chatContext);
            }
        }
        vo.userInfo = userInfo;

        // 收藏字段
        if (message.userExtension != null && message.userExtension.containsKey("msgCollected")) {
            // Only the exact string "1" counts as collected.
            vo.isCollected = TextUtils.equals("1", message.userExtension.get("msgCollected"));
        } else {
            vo.isCollected = false;
        }

        List<MessageEmojiInfo> replyEmoji;
        replyEmoji = new ArrayList<>();
        if (message.extension != null) {
            if (message.extension.containsKey("replyEmoji")) {
                // A parse exception here escapes to convertMessages and drops the message; a null
                // result becomes an empty list below.
                replyEmoji = JSON.parseObject(message.extension.get("replyEmoji"), new EmojiInfoListTypeRef(this));
            }
        }
        if (replyEmoji == null) {
            replyEmoji = new ArrayList<>();
        }
        for (MessageEmojiInfo info : replyEmoji) {
            // Each emoji entry gets the current user's id set on it.
            info.selfUid = selfUserId;
        }
        vo.replyEmoji = replyEmoji;

        vo.messageTag = LightsMessageTypes.getLightsMessageType(message);
        vo.muteStatus = MessageEmojiUtils.getBanStatus(message);

        if (message.extension != null) {
            if (message.extension.containsKey("conversation")) {
                // A null parse leaves the three origin conversation fields unset.
                MessageConversationInfo conversationInfo = JSON.parseObject(message.extension.get("conversation"), MessageConversationInfo.class);
                if (conversationInfo != null) {
                    vo.originConversationId = conversationInfo.conversationId;
                    vo.originConversationName = conversationInfo.conversationName;
                    vo.originConversationType = conversationInfo.conversationType;
                }
            }
        }
        if (message.extension != null) {
            if (message.extension.containsKey("msgId")) {
                vo.originMsgId = message.extension.get("msgId");
            }
        }
        if (message.getExtension() != null) {
            String citeMessageJsonStr = message.getExtension().get("replyCiteMessage");
            String citeMessageCopyJsonStr = message.getExtension().get("replyCiteMessage_copy");
            // The primary replyCiteMessage value is used unless it is empty, in which case the
            // _copy value is parsed instead.
            ReplyCiteMessage replyCiteMessage = JSON.parseObject(TextUtils.isEmpty(citeMessageJsonStr) ? citeMessageCopyJsonStr : citeMessageJsonStr, ReplyCiteMessage.class);
            if (replyCiteMessage != null && replyCiteMessage.parentMessage != null) {
                // The IM-layer converter, fully qualified because it shares a simple name with
                // this package's handler type.
                vo.parentMessage = com.briretec.im.convert.MessageConverter.toMessage(replyCiteMessage.parentMessage);
            }
        }
        return vo;
    }

    private List<MessageVO> splitMediaMessage(AHIMMessage message, MessageVO vo) {
        // originContent is the "data" string that buildMessageVO took out of the custom message.
        JSONObject data = JSON.parseObject(vo.originContent);
        String picStr = data.getString("pic");
        String thumbnailStr = data.getString("thumbnail");
        String text = data.getString("text");
        List<MessageVO> result = new ArrayList<>();
        // The text item comes first, then one image item per comma-separated pic; text "hi" with
        // pic "a,b" gives subIds text, pic_0 and pic_1, all copies of the same VO.
        if(!TextUtils.isEmpty(text)) {
            MessageVO textSplit = vo.copy();
            textSplit.subId = "text";
            textSplit.msgType = "1_0";
            TextVO msgVO = new TextVO(text);
            textSplit.content = msgVO;
            result.add(textSplit);
        }
        if(!TextUtils.isEmpty(picStr)) {
            String[] pics = picStr.split(",");
            if(!TextUtils.isEmpty(thumbnailStr)) {
                thumbnailStr.split(",");
            }
            for(int i = 0; i < pics.length; i++) {
                MessageVO itemSplit = vo.copy();
                itemSplit.msgType = "2_0";
                itemSplit.subId = "pic_" + i;
                ImageVO imageVO = new ImageVO();
                // A URL is used for both full and thumbnail display; any other value is kept as an
                // object key.
                if(DisplayUtils.isUrl(pics[i])) {
                    imageVO.url = pics[i];
                    imageVO.thumbUrl = pics[i];
                } else {
                    imageVO.objectKey = pics[i];
                }
                itemSplit.content = imageVO;
                result.add(itemSplit);
            }
        }
        return result;
    }

    /**
     * Rewrites the VO as a plain text item; only debug builds show the diagnostic, other builds
     * null the content.
     */
    private MessageVO fillConvertError(AHIMMessage message, MessageVO vo, Exception e) {
        LogFacade.error("[IM][VOConverter]", "convert DO exception!" + message);
        vo.msgType = "1_0";
        vo.cId = message.cid;
        vo.mId = message.mid;
        vo.sendTime = message.createdAt;
        vo.localId = message.localid;
        if(GlobalConfig.isDebuggable()) {
            TextVO msgVO = new TextVO("消息转换错误 msgType=" + message.contentType + " exception:" + e.getMessage());
            vo.content = msgVO;
        } else {
            vo.content = null;
        }
        return vo;
    }

    /**
     * Placeholder text is shown only when the conversation's domain is flagged unsupported;
     * otherwise content is null and the message is hidden. Debug builds also append the
     * contentType.
     */
    private MessageVO fillUnsupportedContent(AHIMMessage message, MessageVO vo) {
        LogFacade.error("[IM][VOConverter]", "convert DO exception!" + message);
        vo.msgType = "1_0";
        vo.cId = message.cid;
        vo.mId = message.mid;
        vo.sendTime = message.createdAt;
        vo.localId = message.localid;
        if(GlobalConfig.isDebuggable()) {
            TextVO msgVO = new TextVO("该内容无法显示，请使用星辰云诊微信或支付宝小程序体验" + message.contentType);
            if(chatContext != null && chatContext.getConversationInfo() != null && chatContext.getConversationInfo().conversationId != null) {
                if(AHIMConfigManager.getInstance().isMsgDomainUnsupported(chatContext.getConversationInfo().conversationId.domain)) {
                    vo.content = msgVO;
                } else {
                    vo.content = null;
                }
            } else {
                vo.content = null;
            }
        } else {
            TextVO msgVO = new TextVO("该内容无法显示，请使用星辰云诊微信或支付宝小程序体验");
            if(chatContext != null && chatContext.getConversationInfo() != null && chatContext.getConversationInfo().conversationId != null) {
                if(AHIMConfigManager.getInstance().isMsgDomainUnsupported(chatContext.getConversationInfo().conversationId.domain)) {
                    vo.content = msgVO;
                } else {
                    vo.content = null;
                }
            } else {
                vo.content = null;
            }
        }
        return vo;
    }

    private MessageVO fillRecalledContent(AHIMMessage message, MessageVO vo) {
        LogFacade.error("[IM][VOConverter]", "convert recalled message!" + message);
        JSONObject originContent = new JSONObject();
        // Built before msgType and senderType are overwritten, because getSenderName reads the
        // original senderType.
        JSONObject recallMsg = buildRecallContent(message, vo);
        vo.msgType = "201_201";
        vo.senderType = 3;
        originContent.put("recallMsg", recallMsg);
        // originContent ends up as {"recallMsg":{...}} for the recall handler to render.
        vo.originContent = originContent.toJSONString();
        return vo;
    }

    private JSONObject buildRecallContent(AHIMMessage message, MessageVO vo) {
        JSONObject recallMsg = new JSONObject();
        String sendName = getSenderName(vo);
        if(message != null && message.getExtension() != null && !TextUtils.isEmpty(message.getExtension().get("recallReason"))) {
            String recallReason = message.getExtension().get("recallReason");
            if(!TextUtils.isEmpty(sendName)) {
                // Both "$s" and "$1" in the reason are replaced with the sender name; the dollar
                // is escaped because replaceAll takes a regex.
                recallReason = recallReason.replaceAll("\\$s", sendName);
                recallReason = recallReason.replaceAll("\\$1", sendName);
            }
            recallMsg.put("content", recallReason);
        } else {
            // The original text is kept only for the user's own text messages with content, sent
            // less than 172800000 ms (48 hours) ago.
            if(vo.senderType == 1 && message != null && message.contentType == 1 && vo.content != null) {
                if(System.currentTimeMillis() - vo.sendTime < 172800000L) {
                    TextVO content = (TextVO) vo.content;
                    recallMsg.put("originContent", content.text);
                }
            }
            if(!TextUtils.isEmpty(sendName)) {
                recallMsg.put("content", String.format("%s撤回了一条消息", sendName));
            } else {
                recallMsg.put("content", "一条消息被撤回");
            }
        }
        return recallMsg;
    }

    /**
     * Returns "你" for the user's own messages, "对方" when conversationType is 1, else the sender's
     * nickname; null makes the caller use the generic recall text.
     */
    private String getSenderName(MessageVO vo) {
        String sendName = null;
        if(vo.senderType == 1) {
            sendName = "你";
        } else {
            if(chatContext.getConversationInfo() != null && chatContext.getConversationInfo().conversationType == 1) {
                sendName = "对方";
            } else if(vo.userInfo != null && !TextUtils.isEmpty(vo.userInfo.getRealNickName())){
                sendName = vo.userInfo.getRealNickName();
            }
        }
        return sendName;
    }

    /**
     * After clearing, only rich cards still convert; every other type falls to unsupported
     * content.
     */
    public void clearHandlers() {
        handlers.clear();
    }
}
