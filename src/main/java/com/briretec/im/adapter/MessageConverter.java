/*
 * Translates messages in both directions between the AIM SDK and the app's AHIM models. Inbound,
 * convertMessage flattens an AIMMessage into an AHIMMessage: it turns the content into a JSON or
 * raw string and remaps SDK content kinds and custom type codes to the app's contentType numbers.
 * The list helpers and convertNewMessages map each element through it. Outbound, toSendMessage
 * picks a fill method by the app contentType; that method parses the JSON content string and
 * writes the matching SDK content. Conversation ids pass through ConversationConverter's parse and
 * format, so both directions use the same id rules.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgContent;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgCustomContent;
import com.alibaba.android.ark.AIMMsgLinkContent;
import com.alibaba.android.ark.AIMMsgLocalExtensionUpdateInfo;
import com.alibaba.android.ark.AIMMsgReSendMessage;
import com.alibaba.android.ark.AIMMsgSendMediaProgress;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgTextContent;
import com.alibaba.android.ark.AIMMsgVideoContent;
import com.alibaba.android.ark.AIMNewMessage;
import com.alibaba.android.ark.AIMUserId;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMediaProgress;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;

import java.util.ArrayList;

/**
 * 消息模型转换
 *
 *
 */
public class MessageConverter {

    /**
     * Keeps both outer and inner order; an empty inner list yields an empty converted list at the
     * same position.
     */
    public static ArrayList<ArrayList<AHIMMessage>> convertMessageLists(ArrayList<ArrayList<AIMMessage>> aims) {
        ArrayList<ArrayList<AHIMMessage>> list = new ArrayList<ArrayList<AHIMMessage>>();
        for (int i = 0; i < aims.size(); i++) {
            list.add(convertMessages(aims.get(i)));
        }

        return list;
    }

    public static ArrayList<AHIMMessage> convertMessages(ArrayList<AIMMessage> aims) {
        ArrayList<AHIMMessage> list = new ArrayList<AHIMMessage>();
        for (AIMMessage aim : aims) {
            list.add(convertMessage(aim));
        }

        return list;
    }

    /**
     * Null in gives null out; otherwise status, content and cid are dereferenced unconditionally
     * and must be present.
     */
    public static AHIMMessage convertMessage(AIMMessage aim) {
        if (aim == null) {
            return null;
        }
        AHIMMessage msg = new AHIMMessage();
        msg.modifyTime = aim.createdAt;
        msg.createdAt = aim.createdAt;
        msg.isLocal = aim.isLocal;
        msg.status = aim.status.getValue();
        msg.sender = ErrorConverter.toAHIMUserId(aim.sender);
        msg.localid = aim.localid;
        msg.mid = aim.mid;
        // This SDK content-kind value is kept for text and for kinds not handled below; the link,
        // custom and video branches overwrite it.
        msg.contentType = aim.content.contentType.getValue();
        msg.uploadStatus = 2;
        msg.updateType = 1;
        msg.localExtension = aim.localExtension;
        msg.userExtension = aim.userExtension;
        msg.extension = aim.extension;

        // Only the bare cid is copied; the parsed domain is not stored on the message.
        AHIMCid cid = ConversationConverter.parseCid(aim.cid);
        msg.cid = cid.cid;

        msg.unreadCount = aim.unreadCount;
        msg.receiverCount = aim.receiverCount;

        msg.isRead = aim.isRead;
        msg.isRecall = aim.isRecall;
        // nickName stays at its default when the extension map is null or has no "nickname" key.
        if (aim.extension != null && aim.extension.containsKey("nickname")) {
            msg.nickName = aim.extension.get("nickname");
        }

        if (aim.content.contentType == AIMMsgContentType.CONTENT_TYPE_TEXT) {
            // Text content becomes a one-key JSON object, so text "hi" is stored as {"text":"hi"}.
            JSONObject jo = new JSONObject();
            jo.put("text", aim.content.textContent.text);
            msg.content = jo.toString();
        } else if (aim.content.contentType == AIMMsgContentType.CONTENT_TYPE_LINK) {
            msg.contentType = 7;
            msg.content = buildLinkContentJson(aim);
        } else if (aim.content.contentType == AIMMsgContentType.CONTENT_TYPE_CUSTOM) {
            // Known custom type codes map as 1001 to 2, 1002 to 3, 1005 to 4, 1003 to 201, 1004 to
            // 301, 1008 to 8, 1011 to 11, 1012 to 12 and 1010 to 10. For each of these, the
            // payload bytes are decoded with the platform default charset and stored as-is.
            if (aim.content.customContent.type == 1001) {
                msg.contentType = 2;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1002) {
                msg.contentType = 3;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1005) {
                msg.contentType = 4;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1003) {
                msg.contentType = 201;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1004){
                msg.contentType = 301;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1008){
                msg.contentType = 8;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1011){
                msg.contentType = 11;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1012){
                msg.contentType = 12;
                msg.content = new String(aim.content.customContent.binaryData);
            } else if (aim.content.customContent.type == 1010){
                msg.contentType = 10;
                msg.content = new String(aim.content.customContent.binaryData);
            } else {
                // Any other custom type becomes 101 with payload and code wrapped together; type
                // 2000 with bytes "abc" gives an object holding data "abc" and type 2000, which
                // fillRawCustomContent reads back on send.
                msg.contentType = 101;
                JSONObject jo = new JSONObject();
                jo.put("data", new String(aim.content.customContent.binaryData));
                jo.put("type", aim.content.customContent.type);
                msg.content = jo.toJSONString();
            }
        } else if (aim.content.contentType == AIMMsgContentType.CONTENT_TYPE_VIDEO) {
            // Video becomes contentType 4, the same number as custom type 1005, and the whole SDK
            // video object is serialized by fastjson.
            msg.contentType = 4;
            msg.content = JSON.toJSONString(aim.content.videoContent);
        }

        return msg;
    }

    public static AIMMsgSendMessage toSendMessage(AHIMMsgSendMessage aim) {
        AIMMsgSendMessage msg = new AIMMsgSendMessage();
        msg.cid = ConversationConverter.formatCid(aim.cid);
        msg.extension = aim.extension;
        msg.content = new AIMMsgContent();
        msg.callbackCtx = aim.callbackCtx;
        // Sending is shared with the group unless the targeted-receiver branch below turns it off.
        msg.groupShare = true;

        // Receivers apply only when unilateralMsg is 1 or 2 and the list is non-empty; otherwise
        // any receivers are ignored and the message goes to the whole conversation.
        if ((aim.unilateralMsg == 1
                || aim.unilateralMsg == 2)
                && (aim.receivers != null && aim.receivers.size() > 0)) {
            ArrayList<AIMUserId> list = new ArrayList<>();
            for (AHIMUserId item : aim.receivers) {
                list.add(ErrorConverter.toAIMUserId(item));
            }
            msg.receivers = list;
            // msg.extension is the same map object as the model's extension, so this key is also
            // added to the caller's map, and the map must be non-null here.
            msg.extension.put("unilateralMsg", aim.unilateralMsg + "");
            msg.groupShare = false;
        }

        // Unknown contentType values leave the content object with no kind and no payload set.
        if (aim.contentType == 1) {
            fillTextContent(msg, aim);
        } else if (aim.contentType == 2) {
            fillJsonCustomContent(msg, aim);
            // fillJsonCustomContent always writes 1001; for contentType 3 the line below replaces
            // it with 1002.
            msg.content.customContent.type = 1001;
        } else if (aim.contentType == 3) {
            fillJsonCustomContent(msg, aim);
            msg.content.customContent.type = 1002;
        } else if (aim.contentType == 4) {
            fillVideoContent(msg, aim);
        } else if (aim.contentType == 101) {
            // The 101 case reverses the inbound wrapper, taking the custom type and data back out
            // of the JSON.
            fillRawCustomContent(msg, aim);
        } else if (aim.contentType == 201) {
            fillTypedCustomContent(msg, aim);
            msg.content.customContent.type = 1003;
        } else if (aim.contentType == 7) {
            fillLinkContent(msg, aim);
        } else if (aim.contentType == 8) {
            fillCustomContent1008(msg, aim);
        } else if (aim.contentType == 11) {
            fillCustomContent1011(msg, aim);
        } else if (aim.contentType == 12) {
            fillCustomContent1012(msg, aim);
        } else if (aim.contentType == 10) {
            fillCustomContent1010(msg, aim);
        }
        return msg;
    }

    /**
     * A resend carries only the formatted cid, the local id and the callback context; content is
     * not rebuilt.
     */
    public static AIMMsgReSendMessage toResendMessage(AHIMMsgReSendMessage model) {
        AIMMsgReSendMessage reSendMessage = new AIMMsgReSendMessage();
        reSendMessage.cid = ConversationConverter.formatCid(model.cid);
        reSendMessage.localid = model.localid;
        reSendMessage.callbackCtx = model.callbackCtx;
        return reSendMessage;
    }

    public static ArrayList<AHIMMessage> convertNewMessages(ArrayList<AIMNewMessage> aims) {
        ArrayList<AHIMMessage> list = new ArrayList<AHIMMessage>();
        for (AIMNewMessage aim : aims) {
            // Each new-message wrapper is unwrapped to its inner message; a null inner message
            // adds a null entry.
            list.add(convertMessage(aim.msg));
        }
        return list;
    }

    public static AHIMMsgSendMediaProgress convertSendProgress(AIMMsgSendMediaProgress aim) {
        AHIMMsgSendMediaProgress progress = new AHIMMsgSendMediaProgress();
        // Only the bare cid is kept; the domain part of the SDK id is dropped.
        progress.cid = ConversationConverter.parseCid(aim.cid).cid;
        progress.localid = aim.localid;
        progress.progress = aim.progress;
        return progress;
    }

    public static void fillTextContent(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        // The content kind is set to TEXT even when parsing yields null, in which case textContent
        // is left unset.
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            msg.content.textContent = new AIMMsgTextContent();
            // A missing "text" key sends a null text.
            msg.content.textContent.text = obj.getString("text");
        }
    }

    private static void fillLinkContent(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_LINK;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            // Only "url" is read from the JSON; localExtension is copied only when parsing
            // succeeds.
            msg.localExtension = model.localExtension;
            msg.content.linkContent = new AIMMsgLinkContent();
            msg.content.linkContent.url = obj.getString("url");
        }
    }

    private static String buildLinkContentJson(AIMMessage aim) {
        JSONObject jo = new JSONObject();
        // Missing link content yields an empty JSON object "{}".
        if (aim == null || aim == null || aim.content.linkContent == null) {
            return jo.toJSONString();
        }
        AIMMsgLinkContent content = aim.content.linkContent;
        jo.put("url", content.url);
        jo.put("title", content.title);
        jo.put("desc", content.desc);
        jo.put("picMediaId", content.picMediaId);
        if (content.extension != null) {
            String parseUrl = content.extension.get("parseUrl");
            // parseUrl is written as "" when the extension lacks it; the key is omitted entirely
            // when the extension map is null.
            jo.put("parseUrl", TextUtils.isEmpty(parseUrl) ? "" : parseUrl);
        }
        return jo.toJSONString();
    }

    public static void fillJsonCustomContent(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            msg.localExtension = model.localExtension;
            msg.content.customContent = new AIMMsgCustomContent();
            msg.content.customContent.type = 1001;
            // The parsed object is re-serialized, so whitespace in the original string is not
            // preserved. Bytes use the platform default charset, the same one convertMessage uses
            // to decode them.
            msg.content.customContent.binaryData = obj.toString().getBytes();
        }
    }

    public static void fillVideoContent(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_VIDEO;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            msg.localExtension = model.localExtension;
            msg.content.videoContent = new AIMMsgVideoContent();
            // JSON keys are read as "videoMediaId", "coverMediaId", "duration", "width" and
            // "height"; the first two become null when absent.
            msg.content.videoContent.mediaId = obj.getString("videoMediaId");
            msg.content.videoContent.coverMediaId = obj.getString("coverMediaId");
            msg.content.videoContent.duration = obj.getLong("duration");
            msg.content.videoContent.width = obj.getInteger("width");
            msg.content.videoContent.height = obj.getInteger("height");
        }
    }

    public static void fillRawCustomContent(
        AIMMsgSendMessage msg,
        AHIMMsgSendMessage model
    ) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        JSONObject obj = JSON.parseObject(model.content);
        msg.content.customContent = new AIMMsgCustomContent();
        // {"type":2000,"data":"abc"} gives custom type 2000 with the bytes of "abc"; getIntValue
        // yields 0 when "type" is missing.
        msg.content.customContent.type = obj.getIntValue("type");
        msg.content.customContent.binaryData = obj.getString("data").getBytes();
    }

    public static void fillTypedCustomContent(
        AIMMsgSendMessage msg,
        AHIMMsgSendMessage model
    ) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        msg.content.customContent = new AIMMsgCustomContent();
        msg.content.customContent.type = 1003;
        // The content string is sent as raw bytes without JSON parsing, so it does not need to be
        // JSON.
        msg.content.customContent.binaryData = model.content.getBytes();
    }

    /**
     * Works like fillJsonCustomContent, but fixes the custom type at 1011 inside the method, which
     * is the code convertMessage maps back to contentType 11.
     */
    private static void fillCustomContent1011(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            msg.localExtension = model.localExtension;
            msg.content.customContent = new AIMMsgCustomContent();
            msg.content.customContent.type = 1011;
            msg.content.customContent.binaryData = obj.toString().getBytes();
        }
    }

    /**
     * Same pattern with custom type 1012, mapped back to contentType 12 on receipt.
     */
    private static void fillCustomContent1012(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            msg.localExtension = model.localExtension;
            msg.content.customContent = new AIMMsgCustomContent();
            msg.content.customContent.type = 1012;
            msg.content.customContent.binaryData = obj.toString().getBytes();
        }
    }

    /**
     * Same pattern with custom type 1010, mapped back to contentType 10 on receipt.
     */
    private static void fillCustomContent1010(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            msg.localExtension = model.localExtension;
            msg.content.customContent = new AIMMsgCustomContent();
            msg.content.customContent.type = 1010;
            msg.content.customContent.binaryData = obj.toString().getBytes();
        }
    }

    /**
     * Same pattern with custom type 1008, mapped back to contentType 8 on receipt.
     */
    private static void fillCustomContent1008(AIMMsgSendMessage msg, AHIMMsgSendMessage model) {
        msg.content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        JSONObject obj = JSON.parseObject(model.content);
        if (obj != null) {
            msg.localExtension = model.localExtension;
            msg.content.customContent = new AIMMsgCustomContent();
            msg.content.customContent.type = 1008;
            msg.content.customContent.binaryData = obj.toString().getBytes();
        }
    }

    public static AIMMsgLocalExtensionUpdateInfo convertLocalExtensionUpdate(AHIMMsgLocalExtensionUpdateInfo model) {
        // The cid is formatted back into the SDK string form; localid and extension pass through
        // unchanged.
        return new AIMMsgLocalExtensionUpdateInfo(
            ConversationConverter.formatCid(model.cid),
            model.localid,
            model.extension
        );
    }
}
