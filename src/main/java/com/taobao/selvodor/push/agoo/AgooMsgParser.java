/*
 * Turns a raw push (a JSON string plus message and task ids) into a PushApiOutData and routes it.
 * parseMsg first asks shouldPopNotification. Messages that opt out go unparsed to the
 * AgooNoPromptHelper listeners. All other messages are parsed and handed to the
 * PushNotificationHelper listeners. Parsing copies the JSON title, text and exts onto the output
 * object, then lets it read its custom attributes. Any failure yields null, and a null result is
 * dropped without delivery.
 */
package com.taobao.selvodor.push.agoo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.push.AgooNoPromptHelper;
import com.taobao.selvodor.push.AgooPushApiOutData;
import com.taobao.selvodor.push.PushApiOutData;
import com.taobao.selvodor.push.PushNotificationHelper;

import java.util.HashSet;

public class AgooMsgParser {
    private static final String KEY_NEED_POP_NOTIFICATION = "needPush";

    private static final String KEY_TICKER = "ticker";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";
    private static final String KEY_EXTRA = "exts";
    private static String TAG = "AgooMsgParser";
    private static HashSet<AgooPushListener> sNoNotificationListeners = new HashSet<>();

    /**
     * Entry point for a bare JSON string: the ids stay null, and the needPush check is bypassed,
     * so the notification path is taken whenever parsing succeeds.
     */
    public static void parseAndPopUpNotification(Context context, String orignContent) {
        final OrignMessage orignMsg = new OrignMessage();
        orignMsg.content = orignContent;
        parseAndPopUpNotification(context, orignMsg);
    }

    public static void parseMsg(Context context,final OrignMessage orignMsg) {
        Log.d(TAG, "parseMsg OrignMessage：" + orignMsg.toString());
        //parse if need pop notification
        boolean pushNotification = shouldPopNotification(orignMsg);
        Log.d(TAG, "parseMsg needPopNotification：" + pushNotification);
        if (pushNotification) {
            //如果需要展示直接走展示逻辑
            parseAndPopUpNotification(context, orignMsg);
        } else {
            //如果不需要走不需要展示逻辑目前
            //不需要通知，走自定义msg分发逻辑
            AgooNoPromptHelper.sendMsg(orignMsg);
        }
    }

    /**
     * Defaults to true, so only an explicit false needPush inside an exts object suppresses the
     * notification. Null or empty content, unparseable JSON, a missing exts or a missing needPush
     * all give true. A null needPush value fails on unboxing, and that failure is caught, which
     * also gives true.
     */
    private static boolean shouldPopNotification(final OrignMessage orignMsg) {
        if (orignMsg == null || TextUtils.isEmpty(orignMsg.content)) {
            return true;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(orignMsg.content);
            if (jsonObject == null) {
                return true;
            }
            if (jsonObject.containsKey(KEY_EXTRA)) {
                JSONObject extraJsonObject = jsonObject.getJSONObject(KEY_EXTRA);
                if (extraJsonObject == null) {
                    return true;
                }
                if (extraJsonObject.containsKey(KEY_NEED_POP_NOTIFICATION)) {
                    return extraJsonObject.getBoolean(KEY_NEED_POP_NOTIFICATION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "shouldPopNotification error OrignMessage：" + orignMsg);
        }
        return true;
    }

    /**
     * 解析并通知展示
     */
    public static void parseAndPopUpNotification(Context context, final OrignMessage orignMsg) {
        // A null result means the payload could not be mapped, so no listener is called.
        final PushApiOutData pushApiOutData = parse(context, orignMsg);
        if (pushApiOutData != null) {
            Log.d(TAG, "parseAndPopUpNotification pushApiOutData：" + pushApiOutData.toString());
            PushNotificationHelper.popUpNotification(context, pushApiOutData);
        }
    }

    public static PushApiOutData parse(Context context, String orignContent) {
        final OrignMessage orignMsg = new OrignMessage();
        orignMsg.content = orignContent;
        return parse(context, orignMsg);
    }

    /**
     * Any failure here returns null instead of throwing. A null orignMsg, or null or empty
     * content, makes the bean null or the field access throw, and the catch turns that into null.
     */
    public static PushApiOutData parse(Context context, final OrignMessage orignMsg) {
        PushApiOutData pushApiOutData = null;
        try {
            AgooMsgBean agooMsgBean;
            agooMsgBean = JSON.parseObject(orignMsg.content, AgooMsgBean.class);
            pushApiOutData = new AgooPushApiOutData();
            pushApiOutData.setOriginContent(orignMsg.content);
            pushApiOutData.setTitle(agooMsgBean.title);
            pushApiOutData.setContent(agooMsgBean.text);
            // The ids come from the envelope, not from the JSON, so they are null when the
            // string-only overloads are used.
            pushApiOutData.setMessageId(orignMsg.messageId);
            pushApiOutData.setTaskId(orignMsg.taskId);
            pushApiOutData.setCustomAttrs(agooMsgBean.exts);
            //parse custom attrs
            pushApiOutData.parseAttrs();
        } catch (Exception e) {
            e.printStackTrace();
            pushApiOutData = null;
        }
        return pushApiOutData;
    }

    /**
     * Agoo Message bean
     */
    public static class AgooMsgBean {
        public String ticker;
        public String title;
        public String text;
        public String url;
        public String exts;
    }

    /**
     * The raw push as received; parse copies its ids unchanged onto the output, and content is the
     * JSON parsed by both shouldPopNotification and parse.
     */
    public static class OrignMessage {
        public String messageId;
        public String taskId;
        public String content;

        @Override
        public String toString() {
            // Includes the full payload, which the debug logs above print.
            return "OrignMessage{" +
                    "messageId='" + messageId + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

}
