/*
 * Builds a push message model from a JSON payload and exposes its fields through the getters the
 * base message type declares. parse reads routing and display fields from a nested "exts" object
 * and the notification title and text from the top level. messageId and taskId come from its
 * arguments rather than the payload. A key that is absent leaves its field at the default, so
 * needPush stays false and frontNotification stays true unless the payload sets them. Parse errors
 * are swallowed, so the caller always gets an object, even one whose string fields are all null.
 */
package com.briretec.im.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@Deprecated
public class AHPushMessage extends com.briretec.client.model.AHPushMessage {
    private static final String DOMAIN_KEY = "domain";
    private static final String BIZTYPE_KEY = "bizType";
    /**
     * Name of the nested object that holds every key here except title and text, which parse looks
     * up at the payload's top level.
     */
    private static final String KEY_EXTRA = "exts";
    private static final String BIZDOMAIN = "bizDomain";
    private static final String MESSAGE_TYPE = "messageType";
    private static final String NEED_PUSH = "needPush";
    private static final String FRONT_NOTIFICATION = "frontNotification";
    private static final String BODY = "body";
    private static final String PUSH_ID = "pushId";
    private static final String JUMP_URL = "buttonUrl";
    private static final String NOTIFICATION_TITLE = "title";
    private static final String NOTIFICATION_CONTENT = "text";
    private static final String TAG_KEY = "tag";

    public String domain;
    public String bizType;
    public String bizDomain;
    public String messageId;
    public String messageType;
    public boolean needPush;
    /**
     * Starts as true, and parse only overwrites it when the extras carry the key, so a payload
     * that omits the flag reads as true.
     */
    public boolean frontNotification = true;
    public String body;             //eg：AHIMNotice消息内容
    public String taskId;
    /**
     * parse never assigns this; getUrl turns a null or empty value into an empty string.
     */
    public String url;              //自定义跳转
    public String notificationTitle;
    public String notificationContent;
    public String notificationJumpUrl;
    public String pushId;
    public String tag;


    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public String getBizDomain() {
        return bizDomain;
    }

    @Override
    public String getMessageType() {
        return messageType;
    }

    @Override
    public boolean isNeedPush() {
        return needPush;
    }

    @Override
    public boolean isFrontNotification() {
        return frontNotification;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getNotificationTitle() {
        return notificationTitle;
    }

    @Override
    public String getNotificationContent() {
        return notificationContent;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getUrl() {
        // Null and empty both come back as an empty string, so this getter never returns null.
        if (!TextUtils.isEmpty(url)) return url;

        return "";
    }

    @Override
    public String getNotificationJumpUrl() {
        return notificationJumpUrl;
    }

    @Override
    public String getPushId() {
        return pushId;
    }

    /**
     * Example: message {"title":"T","exts":{"needPush":true}} with messageId "m1" and taskId ""
     * gives notificationTitle T, needPush true, messageId m1 and taskId null, since an empty id
     * argument is not stored.
     */
    public static AHPushMessage parse(String messageId, String taskId, String message) {
        AHPushMessage pushMessage = new AHPushMessage();

        try {
            JSONObject contentJson = JSON.parseObject(message);
            // Without an exts key, only the title, the text and the two ids can be filled.
            if (contentJson != null && contentJson.containsKey(KEY_EXTRA)) {
                JSONObject obj = contentJson.getJSONObject(KEY_EXTRA);

                // getJSONObject returns null when exts is a JSON null, which is why every key
                // below checks obj again.
                if (obj != null && obj.containsKey(BIZDOMAIN)) {
                    pushMessage.bizDomain = obj.getString(BIZDOMAIN);
                }

                if (obj != null && obj.containsKey(MESSAGE_TYPE)) {
                    pushMessage.messageType = obj.getString(MESSAGE_TYPE);
                }

                if (obj != null && obj.containsKey(NEED_PUSH)) {
                    pushMessage.needPush = obj.getBoolean(NEED_PUSH);
                }

                if (obj != null && obj.containsKey(FRONT_NOTIFICATION)) {
                    pushMessage.frontNotification = obj.getBoolean(FRONT_NOTIFICATION);
                }

                if (obj != null && obj.containsKey(BODY)) {
                    pushMessage.body = obj.getString(BODY);
                }

                if (obj != null && obj.containsKey(JUMP_URL)) {
                    pushMessage.notificationJumpUrl = obj.getString(JUMP_URL);
                }

                if (obj != null && obj.containsKey(PUSH_ID)) {
                    pushMessage.pushId = obj.getString(PUSH_ID);
                }
                if (obj != null && obj.containsKey(BIZTYPE_KEY)) {
                    pushMessage.bizType = obj.getString(BIZTYPE_KEY);
                }
                if (obj != null && obj.containsKey(DOMAIN_KEY)) {
                    pushMessage.domain = obj.getString(DOMAIN_KEY);
                }
                if (obj != null && obj.containsKey(TAG_KEY)) {
                    pushMessage.tag = obj.getString(TAG_KEY);
                }
            }

            if (!TextUtils.isEmpty(messageId)) {
                pushMessage.messageId = messageId;
            }

            if (!TextUtils.isEmpty(taskId)) {
                pushMessage.taskId = taskId;
            }

            // Title and text sit beside exts at the payload's top level, not inside it.
            if (contentJson != null && contentJson.containsKey(NOTIFICATION_TITLE)) {
                pushMessage.notificationTitle = contentJson.getString(NOTIFICATION_TITLE);
            }

            if (contentJson != null && contentJson.containsKey(NOTIFICATION_CONTENT)) {
                pushMessage.notificationContent = contentJson.getString(NOTIFICATION_CONTENT);
            }
        } catch (Exception ex) {
        }

        // Reached on success and after any exception, so a malformed payload yields a partly or
        // wholly empty message rather than null; fields assigned before the failure stay set.
        return pushMessage;
    }
}
