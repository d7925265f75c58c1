/*
 * Converts messages and conversations between the DC-layer output types and the AHIM model types,
 * plus a few small helpers. toMessage and toOutData map a single message field by field, one in
 * each direction. The message list methods convert each item and then mark every result as remote,
 * with status 0, updateType 1 and a generated local id when none came back. All methods are static
 * and keep no state, and a null list or message gives an empty result.
 */
package com.briretec.im.convert;

import android.text.TextUtils;
import android.util.Base64;

import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.dc.business.out.DCIMCid;
import com.briretec.im.dc.business.out.DCIMMsgOutData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.briretec.im.dc.business.out.DCIMUserConvOutData;
import com.briretec.im.dc.business.out.DCIMUserMsgOutData;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessageConverter {
    
    /**
     * A null list gives an empty list, and null entries are dropped, so the result can be shorter
     * than the input. Each kept message is forced to isLocal false, status 0 and updateType 1, and
     * an empty localid is replaced with a fresh 32-character id, so every returned message has
     * one.
     */
    public static ArrayList<AHIMMessage> toMessageList(List<DCIMMsgOutData> msgList) {
        ArrayList<AHIMMessage> ret = new ArrayList<>();
        if (null != msgList) {
            for (DCIMMsgOutData data : msgList) {
                if (null != data) {
                    AHIMMessage message = toMessage(data);
                    message.isLocal = false;
                    if (TextUtils.isEmpty(message.localid)) {
                        message.localid = generateLocalId();
                    }
                    message.status = 0;
                    message.updateType = 1;
                    ret.add(message);
                }
            }
        }
        return ret;
    }
    
    /**
     * A null input returns a blank AHIMMessage with its own defaults. sender is always set to a
     * new AHIMUserId and stays empty when senderId is null; the uid comes from
     * senderId.toAHIMUserId(), while role is read from senderId directly.
     */
    public static AHIMMessage toMessage(DCIMMsgOutData data) {
        AHIMMessage message = new AHIMMessage();
        if (null == data) {
            return message;
        }
        if (null != data.cid) {
            message.cid = data.cid.appCid;
        }
        message.mid = data.appMsgId;
        message.sender = new AHIMUserId();
        if (null != data.senderId) {
            message.sender.uid = data.senderId.toAHIMUserId().uid;
            message.sender.role = data.senderId.role;
        }
        message.createdAt = data.createTime;
        message.modifyTime = data.modifyTime;
        message.extension = data.extensions;
        message.userExtension = data.userExtensions;
        message.contentType = data.contentType;
        message.content = data.content;
        message.isLocal = false;
        message.localid = data.localMsgId;
        // nickName is lifted out of the extension map, so a message whose extensions lack the key
        // keeps its default nickName.
        if (null != data.extensions && data.extensions.containsKey("nickname")) {
            message.nickName = data.extensions.get("nickname");
        }
        return message;
    }

    /**
     * Reverse of toMessage. A null message returns an empty DCIMMsgOutData; otherwise a DCIMCid is
     * always built, even when message.cid is null.
     */
    public static  DCIMMsgOutData toOutData(AHIMMessage message) {
        DCIMMsgOutData data = new DCIMMsgOutData();
        if (null == message) {
            return data;
        }
        DCIMCid cid = new DCIMCid();
        cid.appCid = message.cid;
        data.cid = cid;
        data.appMsgId = message.mid;
        if (message.sender != null) {
            DCIMUid sender = new DCIMUid();
            sender.role = message.sender.role;
            if (!TextUtils.isEmpty(message.sender.uid)) {
                // The uid is sent Base64-encoded from its default-charset bytes with no line
                // breaks, for example uid "abc" becomes "YWJj"; a null or empty uid leaves
                // encryptAppUid unset while role is still copied.
                sender.encryptAppUid = new String(Base64.encode(message.sender.uid.getBytes(),Base64.NO_WRAP));
            }
            data.senderId = sender;
        }
        data.createTime = message.createdAt;
        data.modifyTime = message.modifyTime;
        // extensions is the same map object as message.extension, so the nickname put below also
        // lands in the message's own map; a null nickName is stored as a null value, and a null
        // extension map gets no nickname at all.
        data.extensions = message.extension;
        data.contentType = message.contentType;
        data.content = message.content;
        data.localMsgId = message.localid;
        if (null != data.extensions) {
            data.extensions.put("nickname", message.nickName);
        }
        return data;
    }
    
    /**
     * Same post-processing as toMessageList, but each entry converts itself through toAHIMMessage
     * instead of going through toMessage.
     */
    public static ArrayList<AHIMMessage> userMessageListToMessages(List<DCIMUserMsgOutData> msgList) {
        ArrayList<AHIMMessage> ret = new ArrayList<>();
        if (null != msgList) {
            for (DCIMUserMsgOutData data : msgList) {
                if (null != data) {
                    AHIMMessage message = data.toAHIMMessage();
                    message.isLocal = false;
                    if (TextUtils.isEmpty(message.localid)) {
                        message.localid = generateLocalId();
                    }
                    message.status = 0;
                    message.updateType = 1;
                    ret.add(message);
                }
            }
        }
        return ret;
    }
    
    /**
     * Entries are not null-checked here, so the list must not contain null elements; a null list
     * gives an empty result.
     */
    public static ArrayList<AHIMConversation> toConversationList(List<DCIMUserConvOutData> convList) {
        ArrayList<AHIMConversation> ret = new ArrayList<>();
        if (null != convList) {
            for (DCIMUserConvOutData out : convList) {
                ret.add(out.toAHIMConversation());
            }
        }
        return ret;
    }
    
    /**
     * True only for the image and audio content types; any other value returns false.
     */
    public static boolean isMediaContentType(int contentType){
        return contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()
                || contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue();
    }
    
    /**
     * Returns a new raw map on each call, holding "expect" mapped to Boolean true, so a caller can
     * add entries without affecting other callers.
     */
    public static Map createExpectMap() {
        Map ext = new HashMap();
        ext.put("expect", true);
        return ext;
    }

    /**
     * A random UUID's 36-character string minus its four hyphens, leaving 32 hexadecimal
     * characters.
     */
    public static String generateLocalId(){
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
