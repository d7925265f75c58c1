/*
 * Converts between three message and conversation models: the fetched models
 * (UserConversationModel, UserMessageModel, SendResultModel), the local HIM rows (HIMConversation,
 * HIMMessage) and the app-facing AHIM models. User ids are encoded as a number with a role offset
 * plus an "@briretec" suffix, and cids as "DOMAIN-id@briretec"; parseUserId/toUidString and
 * parseCid/formatCid convert each form in both directions. Incoming custom payload types (1001,
 * 1002, ...) are mapped to app content types in toAHIMMessage, and toHIMMessageForSend maps app
 * types back to payload types when building an outgoing row. All methods are static and share no
 * state; toAHIMConversation and toHIMConversation reuse the message converters for a
 * conversation's last message.
 */
package com.briretec.him.convert;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMConvStatus;
import com.alibaba.android.ark.AIMConvType;
import com.alibaba.android.ark.AIMMsgContentType;
import com.alibaba.android.ark.AIMMsgDisplayStyle;
import com.alibaba.android.ark.AIMMsgImageFileType;
import com.alibaba.android.ark.AIMMsgVideoContent;
import com.alibaba.android.ark.AIMUserId;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.StringParser;
import com.briretec.him.HimEngine;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.model.HIMMessageStatus;
import com.briretec.him.model.ContentModel;
import com.briretec.him.model.CustomContentModel;
import com.briretec.him.model.GroupChatConversationModel;
import com.briretec.him.model.GroupChatUserConversationModel;
import com.briretec.him.model.LinkContentModel;
import com.briretec.him.model.SendResultModel;
import com.briretec.him.model.TextContentModel;
import com.briretec.him.model.UserConversationModel;
import com.briretec.him.model.UserMessageModel;
import com.briretec.him.model.VideoContentModel;
import com.briretec.him.msg.MsgListUtils;
import com.briretec.im.AHIMEngine;
import com.briretec.im.adapter.Environment2;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvStatus;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConvertUtil {

    public static AHIMUserId parseUserId(String uidsStr) {
        if (TextUtils.isEmpty(uidsStr)) {
            return null;
        }

        uidsStr = uidsStr.replace("@briretec", "");
        AHIMUserId uid = new AHIMUserId();
        long uidLong;
        try {
            uidLong = StringParser.parseLong(uidsStr);
        } catch (Exception e) {
            LogFacade.error("ConvertUtil", "uid parse exception: uid=" + uidsStr);
            MonitorLog.logEvent("ConvertUtil", "UidParseError", (String) null, (Object) ("uid=" + uidsStr));
            return null;
        }

        // Bands are tested from the highest down, because every lights id also exceeds the patient
        // and doctor thresholds. A value of 100000000000000 or less matches no band, and the
        // returned object keeps its fields unset.
        if (uidLong > 300000000000000L) {
            // lights
            uid.uid = String.valueOf(uidLong % 100000000000000L);
            uid.role = "lights";
            uid.domain = "LIGHTS_NEW";
        } else if (uidLong > 200000000000000L) {
            // patient
            uid.uid = String.valueOf(uidLong % 200000000000000L);
            uid.role = "patient";
            uid.domain = "ALIDOC";
        } else if (uidLong > 100000000000000L) {
            // doctor
            uid.uid = String.valueOf(uidLong % 100000000000000L);
            uid.role = "doctor";
            uid.domain = "ALIDOC";
        }

        return uid;
    }

    /**
     * 医生 + 100000000000000L
     * 患者 + 200000000000000L
     * 轻问诊 + 300000000000000L
     */
    public static AIMUserId toAimUserId(AHIMUserId uid) {
        AIMUserId aimUid = new AIMUserId();
        // Adds the role's offset to the numeric uid, so doctor "789" becomes "100000000000789". An
        // empty uid, or a role outside the three, leaves aimUid.uid unset, while the domain is set
        // to the product name in every case.
        if (!TextUtils.isEmpty(uid.uid)) {
            if (uid.role.equals("doctor")) {
                aimUid.uid = (Long.valueOf(uid.uid) + 100000000000000L) + "";
            } else if ("patient".equals(uid.role)) {
                aimUid.uid = (Long.valueOf(uid.uid) + 200000000000000L) + "";
            } else if ("lights".equals(uid.role)) {
                aimUid.uid = (Long.valueOf(uid.uid) + 300000000000000L) + "";
            }
        }
        aimUid.domain = Environment2.productName;
        return aimUid;
    }

    public static String toUidString(AHIMUserId uid) {
        if (!TextUtils.isEmpty(uid.uid)) {
            if (uid.role.equals("doctor")) {
                return (Long.valueOf(uid.uid) + 100000000000000L) + "@briretec";
            } else if ("patient".equals(uid.role)) {
                return (Long.valueOf(uid.uid) + 200000000000000L) + "@briretec";
            } else if ("lights".equals(uid.role)) {
                return (Long.valueOf(uid.uid) + 300000000000000L) + "@briretec";
            }
        }
        return null;
    }

    /**
     * Null input gives an empty list, and null entries are skipped, so the result can be shorter
     * than the input.
     */
    public static ArrayList<AHIMConversation> toAHIMConversations(List<HIMConversation> conversations) {
        ArrayList<AHIMConversation> ahimConversations = new ArrayList<>();

        if (conversations != null) {
            for (HIMConversation conversation : conversations) {
                if (conversation != null) {
                    ahimConversations.add(toAHIMConversation(conversation));
                }
            }
        }

        return ahimConversations;
    }

    /**
     * Maps a stored row to the app model, replacing null numeric columns with 0. conversation.cid
     * must be non-null because parseCid splits it. Only the id part and domain of the cid are
     * kept.
     */
    public static AHIMConversation toAHIMConversation(HIMConversation conversation) {
        AHIMConversation ahimConversation = new AHIMConversation();
        AHIMCid cid = parseCid(conversation.cid);
        ahimConversation.cid = cid.cid;
        ahimConversation.domain = cid.domain;
        // A row with no stored type is treated as a group conversation.
        ahimConversation.type = (conversation.type == null ? AIMConvType.CONV_TYPE_GROUP.getValue() : conversation.type);
        ahimConversation.bizType = conversation.bizType;
        ahimConversation.status = toAHIMConvStatus(conversation.status);
        ahimConversation.createdAt = (conversation.createAt == null ? 0L : conversation.createAt);
        ahimConversation.modifyTime = (conversation.modifyTime == null ? 0L : conversation.modifyTime);
        ahimConversation.redPoint = (conversation.redPoint == null ? 0 : conversation.redPoint);
        // Platform is fixed to the DingTalk engine value for every conversation built here.
        ahimConversation.platform = AHIMEngine.EngineType.AHIMEngineTypeDingTalk.getValue();
        // Only a stored value of exactly 1 means muted; null or any other number reads as not
        // muted.
        ahimConversation.isMute = (conversation.muteNotification != null && conversation.muteNotification == 1);
        ahimConversation.topRank = conversation.topRank == null ? 0 : conversation.topRank;
        // extension is stored as JSON text, the reverse of what toJsonString writes in
        // toHIMConversation.
        ahimConversation.extension = JSON.parseObject(conversation.extension, HashMap.class);
        ahimConversation.title = conversation.title;
        ahimConversation.icon = conversation.icon;
        ahimConversation.memberCount = conversation.memberCount == null ? 0 : conversation.memberCount.intValue();

        // The last message goes through toAHIMMessage, so its cid must also be non-null.
        if (conversation.lastMessage != null) {
            ahimConversation.lastMsg = toAHIMMessage(conversation.lastMessage);
        }
        return ahimConversation;
    }

    /**
     * Null is read as normal. Kicked maps to the app's delete status, and any other result of
     * forValue falls to unknown.
     */
    public static AHIMConvStatus toAHIMConvStatus(Integer status) {
        if (status == null) {
            return AHIMConvStatus.CONV_STATUS_NORMAL;
        }
        AIMConvStatus aimConvStatus = AIMConvStatus.forValue(status);
        if (aimConvStatus == AIMConvStatus.CONV_STATUS_HIDE) {
            return AHIMConvStatus.CONV_STATUS_HIDE;
        } else if (aimConvStatus == AIMConvStatus.CONV_STATUS_NORMAL) {
            return AHIMConvStatus.CONV_STATUS_NORMAL;
        } else if (aimConvStatus == AIMConvStatus.CONV_STATUS_KICKED) {
            return AHIMConvStatus.CONV_STATUS_DELETE;
        } else if (aimConvStatus == AIMConvStatus.CONV_STATUS_DISMISSED) {
            return AHIMConvStatus.CONV_STATUS_DISMISSED;
        } else {
            return AHIMConvStatus.CONV_STATUS_UNKNOW;
        }
    }

    /**
     * Merges the shared group record with this user's view of it into one row: visibility, pin
     * rank, unread dot, mute, join time and silence state. Returns null when the model or its
     * group part is null; the caller sets type.
     */
    public static HIMConversation toHIMConversation(GroupChatUserConversationModel userConversation) {
        if (userConversation != null && userConversation.groupChatConversation != null) {
            GroupChatConversationModel groupChatConversation = userConversation.groupChatConversation;
            HIMConversation conversation = new HIMConversation();
            conversation.cid = groupChatConversation.cid;
            conversation.ownerUid = groupChatConversation.ownerUid;
            conversation.title = groupChatConversation.title;
            conversation.icon = groupChatConversation.icon;
            conversation.memberCount = groupChatConversation.memberCount;
            conversation.memberLimit = groupChatConversation.memberLimit;
            conversation.bizType = groupChatConversation.bizType;
            // Map and list fields are stored as JSON text through toJsonString, which keeps null
            // as null.
            conversation.extension = toJsonString(groupChatConversation.extension);
            conversation.createAt = groupChatConversation.createAt;
            conversation.silenceAll = groupChatConversation.silenceAll;
            conversation.admins = toJsonString(groupChatConversation.admins);
            conversation.memberPermissions = toJsonString(groupChatConversation.memberPermissions);

            // Status is set to normal here whatever the input holds.
            conversation.status = AIMConvStatus.CONV_STATUS_NORMAL.getValue();
            conversation.visible = userConversation.visible;
            conversation.topRank = userConversation.topRank;
            conversation.redPoint = userConversation.redPoint;
            conversation.muteNotification = userConversation.muteNotification;
            if (userConversation.lastMessage != null) {
                conversation.lastMessage = toHIMMessage(userConversation.lastMessage);
            }
            conversation.userExtension = toJsonString(userConversation.userExtension);
            conversation.joinTime = userConversation.joinTime;
            conversation.modifyTime = userConversation.modifyTime;
            conversation.silencedStatus = userConversation.silencedStatus;
            conversation.silencedEndTime = userConversation.silencedEndTime;
            conversation.parentId = userConversation.parentId;

            return conversation;
        }
        return null;
    }

    /**
     * Returns null rather than the text "null" for a null value, so absent fields stay absent in
     * the row.
     */
    private static String toJsonString(Object content) {
        if (content == null) {
            return null;
        }
        return JSON.toJSONString(content);
    }

    /**
     * Entries without a group part are dropped. type is copied from the outer model because
     * toHIMConversation does not set it.
     */
    public static ArrayList<HIMConversation> toHIMConversations(List<UserConversationModel> convertConversations) {
        ArrayList<HIMConversation> conversations = new ArrayList<>();
        if (convertConversations != null) {
            for (UserConversationModel userConversation: convertConversations) {
                HIMConversation conversation = toHIMConversation(userConversation.groupChatUserConversation);
                if (conversation != null) {
                    conversation.type = userConversation.type;
                    conversations.add(conversation);
                }
            }
        }

        return conversations;
    }


    public static AHIMCid parseCid(String cidStr) {
        // "DOMAIN-123@briretec" gives ("DOMAIN", "123"). Only the first two dash-separated pieces
        // are used. Without a dash the domain defaults to ALIDOC and the whole string, suffix
        // included, becomes the cid. cidStr must be non-null.
        String[] cids = cidStr.split("-");
        if (cids.length > 1) {
            return new AHIMCid(cids[0], cids[1].replace("@briretec", ""));
        } else {
            return new AHIMCid("ALIDOC", cids[0]);
        }
    }

    /**
     * Inverse of parseCid. ("ALIDOC", "123") gives "ALIDOC-123@briretec", and an empty domain
     * falls back to ALIDOC. Returns null when cid is null or has an empty id.
     */
    public static String formatCid(AHIMCid cid) {
        if (cid == null || TextUtils.isEmpty(cid.cid)) {
            return null;
        }
        String domain = cid.domain;
        if (TextUtils.isEmpty(domain)) {
            domain = "ALIDOC";
        }
        return domain + "-" + cid.cid + "@briretec";
    }

    /**
     * Always holds exactly one element, which is null when formatCid rejects the cid.
     */
    public static ArrayList<String> toCidList(AHIMCid cid) {
        ArrayList<String> cids = new ArrayList<>();
        cids.add(formatCid(cid));
        return cids;
    }

    /**
     * Unlike toHIMConversations, the list must be non-null, and every entry is converted.
     */
    public static ArrayList<HIMMessage> toHIMMessages(List<UserMessageModel> userMessages) {
        ArrayList<HIMMessage> msgs = new ArrayList<>();
        for (UserMessageModel userMessage : userMessages) {
            msgs.add(toHIMMessage(userMessage));
        }
        return msgs;
    }

    /**
     * Copies a fetched message and this user's state for it into a local row; message and
     * message.sender must be non-null. The sender is kept as the raw uid string, which
     * toAHIMMessage later splits with parseUserId.
     */
    public static HIMMessage toHIMMessage(UserMessageModel userMessage) {
        HIMMessage hmsg = new HIMMessage();
        hmsg.mid = userMessage.message.messageId;
        hmsg.cid = userMessage.message.cid;
        hmsg.sender = userMessage.message.sender.uid;
        hmsg.displayStyle = userMessage.message.displayStyle;
        hmsg.createAt = userMessage.message.createAt;
        if (userMessage.message.content != null) {
            hmsg.contentType = userMessage.message.content.contentType;
            hmsg.content = userMessage.message.content;
        } else {
            // 没有content时需要填充一个contentType
            hmsg.content = new ContentModel();
            hmsg.content.contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW.getValue();
            // contentType mirrors the placeholder, so toAHIMMessage sees unknown rather than null
            // for rows built here.
            hmsg.contentType = hmsg.content.contentType;
        }
        // Fetched messages get send status 0, the same value fromSendResult sets;
        // toHIMMessageForSend uses 1.
        hmsg.sendStatus = 0;
        hmsg.receiverCount = userMessage.message.receiverCount;
        hmsg.unreadCount = userMessage.message.unreadCount;
        hmsg.redPointPolicy = userMessage.message.redPointPolicy;
        // The casts keep the same map objects and fail at run time if the models hold a map that
        // is not a HashMap.
        hmsg.extension = (HashMap<String,String>)userMessage.message.extension;
        hmsg.msgReadStatusSetting = userMessage.message.msgReadStatusSetting;
        hmsg.readStatus = userMessage.readStatus;
        hmsg.userExtension = (HashMap<String,String>)userMessage.userExtension;
        hmsg.msgStatus = userMessage.msgStatus;
        // recallFeature is stored as JSON text, or as null when it is absent.
        hmsg.recallFeatureModel = userMessage.recallFeature == null ? null : toJsonString(userMessage.recallFeature);
        // breakTag and isFirst take the same fixed values as in toHIMMessageForSend.
        hmsg.breakTag = 3;
        hmsg.isFirst = 0;
        return hmsg;
    }

    /**
     * Converts each row in order; hmsgs must be non-null.
     */
    public static ArrayList<AHIMMessage> toAHIMMessages(List<HIMMessage> hmsgs) {
        ArrayList<AHIMMessage> msgs = new ArrayList<>();
        for (HIMMessage hmsg : hmsgs) {
            msgs.add(toAHIMMessage(hmsg));
        }
        return msgs;
    }

    /**
     * Converts one row and wraps it in a single-element list.
     */
    public static ArrayList<AHIMMessage> toAHIMMessageList(HIMMessage hmsg) {
        ArrayList<AHIMMessage> msgs = new ArrayList<>();
        msgs.add(toAHIMMessage(hmsg));
        return msgs;
    }

    /**
     * Wraps the same object without converting it.
     */
    public static ArrayList<HIMMessage> toHIMMessageList(HIMMessage hmsg) {
        ArrayList<HIMMessage> hmsgs = new ArrayList<>();
        hmsgs.add(hmsg);
        return hmsgs;
    }

    /**
     * Builds the app-facing message from a local row. The row's cid must be non-null for parseCid,
     * and only its id part is kept. Content becomes a string whose form depends on the content
     * type. Conversion errors are logged and leave content unset rather than failing the whole
     * message.
     */
    public static AHIMMessage toAHIMMessage(HIMMessage msg) {
        AHIMMessage ret = new AHIMMessage();
        ret.createdAt = msg.createAt == null ? 0 : msg.createAt;
        ret.modifyTime = ret.createdAt;
        // A row with no mid counts as local, as with one built by toHIMMessageForSend before a mid
        // is filled in.
        ret.isLocal = TextUtils.isEmpty(msg.mid);
        ret.status = (msg.sendStatus == null ? 0 : msg.sendStatus);
        ret.sender = parseUserId(msg.sender);
        ret.localid = msg.localId;
        ret.mid = msg.mid;
        Integer hmsgCt = msg.contentType;
        int msgCt;
        if (hmsgCt == null) {
            msgCt = AIMMsgContentType.CONTENT_TYPE_UNKNOW.getValue();
        } else {
            msgCt = hmsgCt;
        }
        ret.contentType = msgCt;
        ret.uploadStatus = 2;
        ret.updateType = 1;
        ret.localExtension = msg.localExtension;
        ret.userExtension = msg.userExtension;
        ret.extension = msg.extension;
        ret.cid = parseCid(msg.cid).cid;
        ret.unreadCount = (msg.unreadCount == null ? 0 : msg.unreadCount);
        ret.receiverCount = (msg.receiverCount == null ? 0 : msg.receiverCount);
        // Both read and recall key on the value 2, and null or any other value gives false.
        // toHIMMessageForSend sets readStatus 2, so outgoing messages come out as read.
        ret.isRead = (msg.readStatus != null && msg.readStatus == 2);
        ret.isRecall = (msg.msgStatus != null && msg.msgStatus == 2);
        // A message with no extension, or without that key, leaves nickName unset.
        if (ret.extension != null && ret.extension.containsKey("nickname")) {
            ret.nickName = ret.extension.get("nickname");
        }
        ContentModel c = msg.content;

        // The try covers every branch, so a missing sub-model throws and is caught below. For
        // example, a text row with c.Text null returns the message with content null. Content
        // types outside these branches keep their raw value and get no content.
        try {
            if (msgCt == AIMMsgContentType.CONTENT_TYPE_TEXT.getValue()) { // 文本
                JSONObject jsonTM = new JSONObject();
                // Text becomes {"text": ...}, the same shape fillTextContent reads when sending.
                jsonTM.put("text", c.Text.Content);
                ret.content = jsonTM.toString();
            } else if (msgCt == AIMMsgContentType.CONTENT_TYPE_LINK.getValue()) {
                // Link rows are reported as app type 7, the value toHIMMessageForSend routes back
                // to fillLinkContent.
                ret.contentType = 7;
                ret.content = linkToJson(c.link);
            } else if (msgCt == AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue()) { // 自定义消息
                // c.custom must be non-null. Each known payload type maps to its own app type, and
                // its bytes pass through as text decoded with the platform default charset. These
                // mirror the send side; for example, payload 1003 becomes 201, and sending 201
                // writes 1003. Payload types 1004 and 1005 are only mapped in this direction.
                if (c.custom.type == 1001) {
                    ret.contentType = 2;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1002) {
                    ret.contentType = 3;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1005) {
                    // Payload 1005 shares app type 4 with video messages, while sending type 4
                    // builds video content.
                    ret.contentType = 4;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1003) {
                    ret.contentType = 201;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1004) {
                    ret.contentType = 301;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1008) {
                    ret.contentType = 8;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1011) {
                    ret.contentType = 11;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1012) {
                    ret.contentType = 12;
                    ret.content = new String(c.custom.data);
                } else if (c.custom.type == 1010) {
                    ret.contentType = 10;
                    ret.content = new String(c.custom.data);
                }
                else {
                    // Any other payload type is wrapped under app type 101 as {"data": text,
                    // "type": n}, the shape fillRawCustomContent reads; for example, type 2000
                    // with data "x" gives {"data":"x","type":2000}. Null data becomes an empty
                    // string.
                    ret.contentType = 101;
                    JSONObject jcustom = new JSONObject();
                    jcustom.put("data", c.custom.data == null? "" : new String(c.custom.data));
                    jcustom.put("type", c.custom.type);
                    ret.content = jcustom.toJSONString();
                }
            } else if (msgCt == AIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) { // 视频
                // Video content is reported as app type 4 and serialized through videoToJson.
                ret.contentType = 4;
                ret.content = videoToJson(c.video);
            }
        } catch (Throwable e) {
            // The last log line dumps the whole content model as JSON next to the exception
            // message.
            e.printStackTrace();
            MessageMonitor.logEventWithInfo("ConvertUtil", "him2AHIMMessage", "exception", e.getMessage());
            LogFacade.error("ConvertUtil", "him2AHIMMessage exception:" + e.getMessage());
            LogFacade.error("ConvertUtil", "him2AHIMMessage exception:" + JSON.toJSONString(c));
        }

        return ret;
    }

    /**
     * A null link gives "{}". parseUrl is written as an empty string when it is blank, but the key
     * is left out entirely when the link has no extension map.
     */
    private static String linkToJson(LinkContentModel linkContent) {

        JSONObject jobj = new JSONObject();
        if (linkContent != null) {
            jobj.put("url", linkContent.url);
            jobj.put("title", linkContent.title);
            jobj.put("desc", linkContent.desc);
            jobj.put("picMediaId", linkContent.picMediaId);
            if (linkContent.extension != null) {
                String parseUrl = linkContent.extension.get("parseUrl");
                jobj.put("parseUrl", (TextUtils.isEmpty(parseUrl) ? "" : parseUrl));
            }
        }
        return jobj.toJSONString();
    }

    /**
     * Uses the SDK video content class only as a JSON template, so the keys follow that class's
     * properties, and the cover file type is set to unknown. video must be non-null; a null here
     * throws inside toAHIMMessage's try and is caught there.
     */
    private static String videoToJson(VideoContentModel video) {
        AIMMsgVideoContent aimMsgVideoContent = new AIMMsgVideoContent();
        aimMsgVideoContent.coverFileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_UNKNOWN;
        aimMsgVideoContent.coverMediaId = video.picMediaId;
        aimMsgVideoContent.duration = video.duration;
        aimMsgVideoContent.fileSize = video.fileSize;
        aimMsgVideoContent.height = video.height;
        aimMsgVideoContent.width = video.width;
        aimMsgVideoContent.mediaId = video.videoMediaId;
        aimMsgVideoContent.fileType = video.fileType;
        aimMsgVideoContent.fileName = video.fileName;
        return JSON.toJSONString(aimMsgVideoContent);
    }


    /**
     * Builds the local row for an outgoing message: cid in "DOMAIN-id@briretec" form, sendStatus
     * 1, createAt from HimEngine's getServerTime, and content chosen by the app content type. No
     * mid is set, so toAHIMMessage treats the row as local until one is filled in.
     */
    public static HIMMessage toHIMMessageForSend(AHIMMsgSendMessage sendMessage) {
        HIMMessage hmsg = new HIMMessage();
        hmsg.cid = formatCid(sendMessage.cid);

        // A non-null localExtension is the caller's own map, so the bizType entry is also added to
        // sendMessage.localExtension.
        HashMap<String,String> localExtension = sendMessage.localExtension;
        if (localExtension == null) {
            localExtension = new HashMap<>();
        }
        localExtension.put("bizType", sendMessage.bizType);
        hmsg.localExtension = localExtension;

        hmsg.sendStatus = 1;
        hmsg.msgStatus = HIMMessageStatus.MSG_STATUS_NORMAL;
        hmsg.breakTag = 3;
        hmsg.isFirst = 0;
        hmsg.createAt = HimEngine.getInstance().getServerTime();
        hmsg.readStatus = 2;
        // Like localExtension, a non-null extension is the caller's map, and the unilateral entry
        // below lands in it too.
        HashMap<String, String> extension = sendMessage.extension;

        // Unilateral messages with receivers get an explicit receiver list, groupShare 0, and an
        // "unilateralMsg" extension entry holding the flag's string form.
        if (MsgListUtils.isUnilateralWithReceivers(sendMessage)) {
            ArrayList<String> receivers = new ArrayList<>();
            for (AHIMUserId userId : sendMessage.receivers) {
                // Receivers use the "@briretec" form, e.g. doctor "789" becomes
                // "100000000000789@briretec".
                receivers.add(toUidString(userId));
            }
            hmsg.receivers = receivers;
            hmsg.groupShare = 0;
            // 单方型扩展字段 标志单方型消息
            if (extension == null) {
                extension = new HashMap<>();
            }
            extension.put("unilateralMsg", sendMessage.unilateralMsg + "");
        }

        hmsg.extension = extension;

        ContentModel sendContent = new ContentModel();
        // The app content type picks the fill method, and types 2, 3 and 201 then set the payload
        // type explicitly. A type not listed runs no fill, and the ContentModel is sent as
        // constructed.
        if (sendMessage.contentType == 1) {
            fillTextContent(sendContent, sendMessage); // 文本消息
        } else if (sendMessage.contentType == 2) {
            fillCustomContent(sendContent, sendMessage);
            sendContent.custom.type = 1001;
        } else if (sendMessage.contentType == 3) {
            fillCustomContent(sendContent, sendMessage);
            // fillCustomContent sets 1001, and this overrides it to 1002, which toAHIMMessage maps
            // back to app type 3.
            sendContent.custom.type = 1002;
        } else if (sendMessage.contentType == 4) {
            fillVideoContent(sendContent, sendMessage); // 视频
        } else if (sendMessage.contentType == 101) {
            fillRawCustomContent(sendContent, sendMessage); // 自定义消息，直接透传
        } else if (sendMessage.contentType == 201) {
            fillCustom201Content(sendContent, sendMessage);
            sendContent.custom.type = 1003;
        } else if (sendMessage.contentType == 7) {
            fillLinkContent(sendContent, sendMessage);
        } else if (sendMessage.contentType == 8) {
            fillCustom1008Content(sendContent, sendMessage);
        } else if (sendMessage.contentType == 11) {
            fillCustom1011Content(sendContent, sendMessage);
        } else if (sendMessage.contentType == 12) {
            fillCustom1012Content(sendContent, sendMessage);
        } else if (sendMessage.contentType == 10) {
            fillCustom1010Content(sendContent, sendMessage);
        }

        hmsg.content = sendContent;
        // contentType is copied from the filled content, so the row and its content agree.
        hmsg.contentType = sendContent.contentType;
        hmsg.displayStyle = AIMMsgDisplayStyle.DISPLAY_STYLE_USER.getValue();
        hmsg.readStatus = 2;

        return hmsg;
    }

    /**
     * Expects JSON such as {"text":"hi"} and keeps only the "text" field. If parsing yields null,
     * Text stays null while contentType is still text.
     */
    public static void fillTextContent(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.Text = new TextContentModel();
            content.Text.Content = jsonObject.getString("text");
        }
    }

    /**
     * Only "url" is read from the input; title, desc and picture stay unset.
     */
    private static void fillLinkContent(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_LINK.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.link = new LinkContentModel();
            content.link.url = jsonObject.getString("url");
        }
    }

    /**
     * The parsed object is written back out as JSON and stored as bytes in the platform default
     * charset, so data is the re-serialized object rather than the original string. The default
     * payload type is 1001.
     */
    public static void fillCustomContent(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.custom = new CustomContentModel();
            content.custom.type = 1001;
            content.custom.data = jsonObject.toString().getBytes();
        }
    }

    /**
     * Reads videoMediaId, coverMediaId (stored as picMediaId), duration, width and height; file
     * size, type and name stay unset.
     */
    public static void fillVideoContent(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_VIDEO.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.video = new VideoContentModel();
            content.video.videoMediaId = jsonObject.getString("videoMediaId");
            content.video.picMediaId = jsonObject.getString("coverMediaId");
            content.video.duration = jsonObject.getLong("duration");
            content.video.width = jsonObject.getInteger("width");
            content.video.height = jsonObject.getInteger("height");
        }
    }

    /**
     * Pass-through for app type 101. It expects {"type": n, "data": "..."}, the shape
     * toAHIMMessage produces for unmapped payload types, and sends data under payload type n. A
     * missing "type" gives 0 through getIntValue.
     */
    public static void fillRawCustomContent(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);

        content.custom = new CustomContentModel();
        content.custom.type = jsonObject.getIntValue("type");
        content.custom.data = jsonObject.getString("data").getBytes();
    }

    /**
     * The content string is turned into bytes without JSON parsing, so any text is accepted;
     * sendMessage.content must be non-null.
     */
    public static void fillCustom201Content(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue();
        content.custom = new CustomContentModel();
        content.custom.type = 1003;
        content.custom.data = sendMessage.content.getBytes();
    }


    /**
     * Same pattern as fillCustomContent with fixed payload type 1011, which toAHIMMessage maps
     * back to app type 11.
     */
    private static void fillCustom1011Content(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.custom = new CustomContentModel();
            content.custom.type = 1011;
            content.custom.data = jsonObject.toString().getBytes();
        }
    }

    /**
     * Same pattern with payload type 1012, which maps back to app type 12.
     */
    private static void fillCustom1012Content(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.custom = new CustomContentModel();
            content.custom.type = 1012;
            content.custom.data = jsonObject.toString().getBytes();
        }
    }

    /**
     * Same pattern with payload type 1010, which maps back to app type 10.
     */
    private static void fillCustom1010Content(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.custom = new CustomContentModel();
            content.custom.type = 1010;
            content.custom.data = jsonObject.toString().getBytes();
        }
    }
    /**
     * Same pattern with payload type 1008, which maps back to app type 8.
     */
    private static void fillCustom1008Content(ContentModel content, AHIMMsgSendMessage sendMessage) {
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM.getValue();
        JSONObject jsonObject = JSON.parseObject(sendMessage.content);
        if (jsonObject != null) {
            content.custom = new CustomContentModel();
            content.custom.type = 1008;
            content.custom.data = jsonObject.toString().getBytes();
        }
    }

    /**
     * Carries only the fields a send result provides: localId from the result's uuid, plus the
     * mid, creation time, counts, extension and read-status setting. cid, sender and content stay
     * unset. sendStatus 0 matches messages fetched by toHIMMessage.
     */
    public static HIMMessage fromSendResult(SendResultModel sendResult) {
        HIMMessage hmsg = new HIMMessage();
        hmsg.localId = sendResult.uuid;
        hmsg.mid = sendResult.messageId;
        hmsg.createAt = sendResult.createAt;
        hmsg.receiverCount = sendResult.receiverCount;
        hmsg.unreadCount = sendResult.unreadCount;
        hmsg.extension = (HashMap<String,String>)sendResult.extension;
        hmsg.msgReadStatusSetting = sendResult.msgReadStatusSetting;
        hmsg.sendStatus = 0;
        return hmsg;
    }
}
