/*
 * Holds static debug switches. setDebugMode updates the enabled flag and re-registers the notice
 * listener, and turning the mode on also starts template loading. buildDebugInfo produces a text
 * dump of app, user and conversation details for one chat.
 */
package com.briretec.imuikit.utils.debug;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.chat.ChatContext;
import com.taobao.selvodor.GlobalConfig;
import com.ut.device.UTDevice;

import java.lang.ref.WeakReference;

public class DebugSettings {
    /**
     * When this is false, setDebugMode(false) leaves enabled unchanged, but turning the mode on
     * still works.
     */
    public static boolean allowToggle = true;

    private static boolean enabled;

    /**
     * isDebugMode reads enabled, not this field.
     */
    public static boolean debugMode;

    public static boolean logEnabled;

    private static boolean forcedOn;

    public static void runAsync(WeakReference<EnvResultCallback> callback) {
        new EnvCheckTask(callback).execute();
    }

    public static void setDebugMode(boolean debugMode) {
        // Switching off is only honoured while toggling is allowed
        if (debugMode || allowToggle) {
            enabled = debugMode;
            if (!debugMode) {
                // Turning the mode off also clears the forced-on flag.
                forcedOn = false;
            }
        }
        // register() runs whether or not the change was honoured, so the listener follows the
        // actual value of enabled.
        DebugNoticeManager.getInstance().register();
        if (debugMode) {
            // loadTemplates returns at once after templates have been parsed, so enabling the mode
            // repeatedly does not request them again.
            DebugTemplateManager.getInstance().loadTemplates();
        }
    }

    public static boolean isDebugMode() {
        return enabled;
    }

    public static void setForcedOn(boolean forcedOn) {
        DebugSettings.forcedOn = forcedOn;
    }

    public static boolean isForcedOn() {
        return forcedOn;
    }

    public static boolean isCommand(String text) {
        // Example: "#loopA" is a command, while "hi #x" and an empty string are not.
        return !TextUtils.isEmpty(text) && text.startsWith("#");
    }

    public static String buildDebugInfo(ChatContext context) {
        StringBuilder builder = new StringBuilder();
        builder.append("==== 【应用信息】 ====").append("\n");
        JSONObject appinfo = new JSONObject();
        appinfo.put("appkey", GlobalConfig.getChannelId());
        // ONLINE and PREVIEW get their own labels; any other environment falls through to the
        // third label.
        appinfo.put("env", GlobalConfig.environment == GlobalConfig.AppEnvironment.ONLINE ? "线上" :
                (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW ? "预发" : "日常"));
        appinfo.put("ttid", GlobalConfig.getUserAgent());
        appinfo.put("utdid", UTDevice.getUtdid(GlobalConfig.getApplication()));
        builder.append(appinfo).append("\n");
        builder.append("==== 【用户信息】 ====").append("\n");
        JSONObject userinfo = new JSONObject();
        userinfo.put("userId", context.getClient().getUserId());
        builder.append(userinfo).append("\n");
        builder.append("==== 【群聊信息】 ====").append("\n");
        JSONObject conversationInfo = new JSONObject();
        conversationInfo.put("conversationId", context.getConversationInfo().conversationId);
        conversationInfo.put("categoryid", context.getConversationInfo().getConversationCategoryId());
        // The whole conversation object is serialized and stored as a JSON string value inside
        // this object.
        conversationInfo.put("conversation",JSON.toJSONString(context.getConversationInfo()));
        builder.append(conversationInfo);
        return builder.toString();
    }
}
