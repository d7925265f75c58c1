/*
 * Keeps a process-wide map from conversation cid to a played flag, which AudioMessagePlayer reads
 * to choose earpiece routing. An unknown, null or empty cid always reads as false.
 */
package com.briretec.imuikit.audio;

import android.text.TextUtils;

import com.briretec.imuikit.chat.ChatContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局缓存Audio是否播放过的信息
 */
public class AudioReadStates {

    private static Map<String, Boolean> readStates = new HashMap<>();

    public static boolean isPlayed(String cid) {
        if (TextUtils.isEmpty(cid) || readStates == null) {
            return false;
        }
        if (!readStates.containsKey(cid)) {
            return false;
        } else {
            return readStates.get(cid);
        }
    }

    public static boolean isMessagePlayed(ChatContext chatContext) {
        if (chatContext == null || chatContext.getConversationInfo() == null|| chatContext.getConversationInfo().conversationId == null) {
            return false;
        }
        // A null context, conversation info or conversation id also reads as false.
        return isPlayed(chatContext.getConversationInfo().conversationId.cid);
    }

    /**
     * 设置某个会话是否已播放过audio
     */
    public static void setPlayed(String cid, boolean played) {
        // A null or empty cid is stored, but it can never be read back as true because isPlayed
        // rejects it first.
        if (readStates == null) {
            readStates = new HashMap<>();
        }
        readStates.put(cid, played);
    }

    public static boolean isGroupMessage(ChatContext chatContext) {
        // True only when conversationType equals 1.
        if (chatContext != null && chatContext.getConversationInfo() != null && chatContext.getConversationInfo().conversationType == 1) {
            return true;
        }
        return false;
    }
}
