/*
 * Decides which quick-interaction prompt a received message should show and records the user's
 * choice back into the message's user extension. computeQuickInteractiveType returns 0, 1 or 2,
 * and updateQuickInteractiveState writes one of those numbers as the "quickInteractiveState"
 * string that the compute step checks.
 */
package com.briretec.imuikit.util;

import android.text.TextUtils;

import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickInteractionHelper {

    /**
     * Compared against the sender's userInfo.type in computeQuickInteractiveType; the static block
     * fills it once at class load.
     */
    public final static List<String> quickInteractiveUserTypes = new ArrayList<>();

    // sender user types for which quick interaction is offered
    static {
        quickInteractiveUserTypes.clear();
        quickInteractiveUserTypes.add("6");
        quickInteractiveUserTypes.add("8");
        quickInteractiveUserTypes.add("9");
        quickInteractiveUserTypes.add("10");
        quickInteractiveUserTypes.add("11");
    }

    public static List<String> msgTypeList = new ArrayList<>();

    public static HashMap<String, String> extensionMap = new HashMap<>();

    /**
     * Only messages with senderType 2 from a listed user type qualify. Reply (1) needs the parent
     * message sent by userId, no like from userId, and a state that is empty or "0". Feedback (2)
     * needs msgType in msgList and the same state. Feedback wins over reply, so a message meeting
     * both returns 2. msgList must be non-null once the sender checks pass.
     */
    public static int computeQuickInteractiveType(ChatContext chatContext, MessageVO messageVO, String userId, List<String> msgList) {
        boolean show_reply = false;
        boolean show_feedback = false;
        if (messageVO != null && messageVO.senderType == 2
                && messageVO.userInfo != null
                && quickInteractiveUserTypes.contains(messageVO.userInfo.type)) {
            if (messageVO.parentMessage != null && messageVO.parentMessage.sender != null) {
                if (TextUtils.equals(messageVO.parentMessage.sender.uid, userId)
                        && !MessageEmojiUtils.isLikedBy(messageVO, userId)
                        && (TextUtils.isEmpty(messageVO.quickInteractiveState) || messageVO.quickInteractiveState.equals(String.valueOf(0)))) {
                    show_reply = true;
                }
            }
            if (msgList.contains(messageVO.msgType) && (TextUtils.isEmpty(messageVO.quickInteractiveState) || messageVO.quickInteractiveState.equals(String.valueOf(0)))) {
                show_feedback = true;
            }
        }

        if (show_feedback) {
            return 2;
        } else if (show_reply) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Types 0, 1 and 2 are stored as "0", "1" and "2"; any other value sends an empty extension
     * map. The update is addressed by biz type, conversation id and message id, and is sent with a
     * null callback.
     */
    public static void updateQuickInteractiveState(ChatContext chatContext, MessageVO messageVO, int type) {
        AHIMMsgUserExtensionUpdateInfo updateInfo = new AHIMMsgUserExtensionUpdateInfo();
        updateInfo.bizType = chatContext.getMessageSender().getBizType();
        updateInfo.cid = chatContext.getConversationInfo().conversationId;
        updateInfo.mid = messageVO.mId;
        HashMap<String, String> extension = new HashMap<>();
        switch (type) {
            case 0:
                extension.put("quickInteractiveState", String.valueOf(0));
                break;
            case 1:
                extension.put("quickInteractiveState", String.valueOf(1));
                break;
            case 2:
                extension.put("quickInteractiveState", String.valueOf(2));
                break;
        }
        updateInfo.userExtension = extension;

        chatContext.getExtensionProvider().updateUserExtension(updateInfo, null);
    }
}
