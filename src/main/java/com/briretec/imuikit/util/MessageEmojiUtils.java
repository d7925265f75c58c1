/*
 * Static helpers that read the "LIKE" reaction on a message and the "is_ban" flag kept in a
 * message's local extension.
 */
package com.briretec.imuikit.util;

import android.text.TextUtils;

import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.model.MessageEmojiInfo;

public class MessageEmojiUtils {

    public static boolean isOne(String str) {
        return TextUtils.equals("1",str);
    }

    /**
     * Only the first non-null entry typed "LIKE" is consulted; the message itself must not be
     * null, unlike in getLikeCount.
     */
    public static boolean isLikedBy(MessageVO message, String userId) {
        if (message.replyEmoji == null || message.replyEmoji.isEmpty()) {
            return false;
        }

        for (MessageEmojiInfo info : message.replyEmoji) {
            if (info ==  null) {
                continue;
            }

            if (TextUtils.equals(info.emojiType, "LIKE")) {
                return info.isLiked(userId);
            }
        }

        return false;
    }

    /**
     * Returns 0 for a null message, no reactions, or no "LIKE" entry; otherwise the count from the
     * first "LIKE" entry.
     */
    public static int getLikeCount(MessageVO message) {
        if (message == null || message.replyEmoji == null || message.replyEmoji.isEmpty()) {
            return 0;
        }

        for (MessageEmojiInfo info : message.replyEmoji) {
            if (info ==  null) {
                continue;
            }

            if (TextUtils.equals(info.emojiType, "LIKE")) {
                return info.getLikedCount();
            }
        }

        return 0;
    }

    public static String getBanStatus(AHIMMessage message) {
        // Defaults to "0" when the message, its extension or the key is missing; a key that is
        // present is returned even if its value is null.
        return message !=null && message.localExtension != null && message.localExtension.containsKey("is_ban")? message.localExtension.get("is_ban"):"0";
    }
}
