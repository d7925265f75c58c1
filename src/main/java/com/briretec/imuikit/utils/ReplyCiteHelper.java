/*
 * Static helpers for reply messages. One group builds lookup keys from a session part and a
 * content part. The other reads the quoted parent message from a message's replyCiteMessage
 * extension by parsing that JSON into ReplyCiteMessage. The parent readers return -1 whenever the
 * extension, the parent or the wanted value is missing, or parsing fails.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMMessage;
import com.briretec.consult.data.ReplyCiteMessage;
import com.taobao.diandian.util.LogFacade;

public class ReplyCiteHelper {

    /**
     * Joins with an underscore; for example, sessionType 8 and contentType 306 give 8_306.
     */
    public static String makeKey(int sessionType, int contentType) {
        return sessionType + "_" + contentType;
    }

    public static String makeKey(String sessionNor, String contentNor) {
        return sessionNor + "_" + contentNor;
    }

    /**
     * Joins with # except when the session part is 8_306, which is returned alone; for example,
     * 1_10 and 2 give 1_10#2.
     */
    public static String makeTaggedKey(String sessionNor, String contentNor) {
        if("8_306".equals(sessionNor)) {
            return sessionNor;
        }
        else {
            return sessionNor + "#" + contentNor;
        }
    }

    /**
     * 获取原消息的 contentType
     */
    public static int getReplyParentContentType(AHIMMessage message) {
        if (message == null || message.getExtension() == null || message.getExtension().size() == 0) {
            return -1;
        }
        String replyCiteMessage = (String) message.getExtension().get("replyCiteMessage");
        if (TextUtils.isEmpty(replyCiteMessage)){
            return -1;
        }
        try {
            ReplyCiteMessage message1 = JSON.parseObject(replyCiteMessage, ReplyCiteMessage.class);
            if(message1 == null) {
                return -1;
            }
            if (message1.parentMessage == null) {
                return -1;
            }
            return message1.parentMessage.contentType;
        } catch (Exception e) {
            LogFacade.error("CommonTextReplyTextConverter", "convert replyCiteMessage error");
            return -1;
        }
    }

    /**
     * 原消息为卡片消息时，获取其内容中的 type
     */
    public static int getReplyParentType(AHIMMessage message) {
        if (message == null || message.getExtension() == null || message.getExtension().size() == 0) {
            return -1;
        }
        String replyCiteMessage = (String) message.getExtension().get("replyCiteMessage");
        if (TextUtils.isEmpty(replyCiteMessage)){
            return -1;
        }

        try {
            ReplyCiteMessage message1 = JSON.parseObject(replyCiteMessage, ReplyCiteMessage.class);
            if(message1 == null || message1.parentMessage == null) {
                return -1;
            }

            // Only parents with contentType 101 are read as cards. Other parents fall through to
            // -1, as does card content without a type value; a non-numeric type throws inside the
            // try and also gives -1.
            if (message1.parentMessage.contentType == 101) {
                JSONObject cardContent = JSON.parseObject(message1.parentMessage.content);
                if(cardContent != null && cardContent.size() > 0 && cardContent.getInteger("type") != null) {
                    return cardContent.getInteger("type");
                }
            }
        } catch (Exception e) {
            LogFacade.error("CommonTextReplyTextConverter", "convert replyCiteMessage error");
        }
        return -1;
    }

    /**
     * Reverses the key builders: takes the part before #, splits it on _ and parses the second
     * piece, so 8_306#x gives 306. A key with no _ or with a non-numeric second piece throws
     * instead of returning -1.
     */
    public static int parseReplyType(String key) {
        if(TextUtils.isEmpty(key)) {
            return -1;
        }
        String[] array = key.split("#");
        array = array[0].split("_");
        return Integer.parseInt(array[1]);
    }

}
