/*
 * Turns the JSON payload of a received push into a flat AHPushMessage and exposes its fields
 * through getters. parse reads the title and text from the top level of the JSON, reads business
 * and routing fields from the nested exts object, and copies in the message and task ids it is
 * given. A key missing from the JSON leaves the field at its Java default, except
 * frontNotification, which stays true unless exts sets it. Every field is also public, so callers
 * may read or overwrite them directly.
 */
package com.briretec.client.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AHPushMessage {

    /**
     * 字段标识
     */
    private static final String KEY_EXTRA = "exts";
    private static final String BIZTYPE_KEY = "bizType";
    private static final String DOMAIN_KEY = "domain";
    private static final String TAG_KEY = "tag";
    private static final String JUMP_URL = "buttonUrl";
    private static final String NEED_PUSH = "needPush";
    private static final String FRONT_NOTIFICATION = "frontNotification";
    private static final String BODY = "body";
    private static final String BIZDOMAIN = "bizDomain";
    private static final String MESSAGE_TYPE = "messageType";
    private static final String NOTIFICATION_CONTENT = "text";
    private static final String NOTIFICATION_TITLE = "title";
    private static final String PUSH_ID = "pushId";


    /**
     * 接收端参数标识
     */
    public String bizType;
    public String domain;
    public String tag;
    public String url;
    public String pushId;


    public String getDomain() {
        return domain;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizDomain() {
        return bizDomain;
    }

    public String getMessageType() {
        return messageType;
    }

    public boolean isNeedPush() {
        return needPush;
    }

    public boolean isFrontNotification() {
        return frontNotification;
    }

    public String getBody() {
        return body;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        // Gives an empty string instead of null when url is null or empty, so callers can use the
        // result without a null check.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    public String getNotificationJumpUrl() {
        return notificationJumpUrl;
    }



    public String getPushId() {
        return pushId;
    }



    /**
     * APP标识
     */
    public String bizDomain;

    /**
     * 消息类型
     */
    public String messageType;

    /**
     * 是否需要弹出push
     */
    public boolean needPush;

    /**
     * 前台是否需要弹出自定义通知
     * true - 前台需要弹出通知
     * false - 前台不需要弹出通知
     */
    public boolean frontNotification = true;


    public String body;

    /**
     * 客户端展示的通知标题
     */
    public String notificationTitle;

    /**
     * 客户端展示的通知内容
     */
    public String notificationContent;

    /**
     * alicloud Message ID
     */
    public String messageId;

    /**
     * alicloud Task ID
     */
    public String taskId;

    /**
     * 客户端展示的通知跳转链接
     */
    public String notificationJumpUrl;

    /**
     * 解析Push返回数据
     *
     * @param messageId 消息ID
     * @param taskId    TASK ID
     * @param json      扩展数据JSON
     * @return push对象
     */
    public static AHPushMessage parse(String messageId, String taskId, String json) {
        // Created before parsing, so an object is returned even when the JSON is malformed or
        // contains none of the keys.
        AHPushMessage result = new AHPushMessage();
        try {
            JSONObject dataObject = JSON.parseObject(json);
            // Each exts key is copied only when present, so a missing key keeps the field's
            // default; the repeated extra != null checks cover an exts entry whose value is JSON
            // null.
            if (dataObject != null && dataObject.containsKey(KEY_EXTRA)) {
                JSONObject extra = dataObject.getJSONObject(KEY_EXTRA);
                if (extra != null && extra.containsKey(BIZDOMAIN)) {
                    result.bizDomain = extra.getString(BIZDOMAIN);
                }
                if (extra != null && extra.containsKey(MESSAGE_TYPE)) {
                    result.messageType = extra.getString(MESSAGE_TYPE);
                }
                if (extra != null && extra.containsKey(NEED_PUSH)) {
                    // getBoolean returns a Boolean that is unboxed here; if exts holds needPush as
                    // null, the unboxing throws and the catch ends parsing, so later fields,
                    // messageId and taskId included, stay unset.
                    result.needPush = extra.getBoolean(NEED_PUSH);
                }
                if (extra != null && extra.containsKey(FRONT_NOTIFICATION)) {
                    result.frontNotification = extra.getBoolean(FRONT_NOTIFICATION);
                }
                if (extra != null && extra.containsKey(BODY)) {
                    result.body = extra.getString(BODY);
                }
                if (extra != null && extra.containsKey(JUMP_URL)) {
                    // buttonUrl is stored in notificationJumpUrl, not in url, so getUrl does not
                    // return it.
                    result.notificationJumpUrl = extra.getString(JUMP_URL);
                }
                if (extra != null && extra.containsKey(PUSH_ID)) {
                    result.pushId = extra.getString(PUSH_ID);
                }
                if (extra != null && extra.containsKey(BIZTYPE_KEY)) {
                    result.bizType = extra.getString(BIZTYPE_KEY);
                }
                if (extra != null && extra.containsKey(DOMAIN_KEY)) {
                    result.domain = extra.getString(DOMAIN_KEY);
                }
                if (extra != null && extra.containsKey(TAG_KEY)) {
                    result.tag = extra.getString(TAG_KEY);
                }
            }
            // Ids are stored only when non-empty, so an empty id leaves the field null rather than
            // holding an empty string.
            if (!TextUtils.isEmpty(messageId)) {
                result.messageId = messageId;
            }
            if (!TextUtils.isEmpty(taskId)) {
                result.taskId = taskId;
            }

            // Title and text come from the top level, not from exts: for
            // {"title":"Hi","exts":{"needPush":true}} the result has notificationTitle "Hi",
            // needPush true and frontNotification still true.
            if (dataObject != null && dataObject.containsKey(NOTIFICATION_TITLE)) {
                result.notificationTitle = dataObject.getString(NOTIFICATION_TITLE);
            }
            if (dataObject != null && dataObject.containsKey(NOTIFICATION_CONTENT)) {
                result.notificationContent = dataObject.getString(NOTIFICATION_CONTENT);
            }
        } catch (Exception e) {
        }
        // Also reached after an exception, because the catch is empty; the object then holds only
        // the fields set before the failure.
        return result;
    }
}
