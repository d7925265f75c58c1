/*
 * Marks a voice message as listened to. It first sets the in-memory AudioVO read flag. With a chat
 * context it then stores "isReadRadio" as "true" twice: once in the local extension, keyed by
 * conversation id and local id, and once in the user extension, keyed by biz type, conversation id
 * and message id. Finally it posts two EventBus events naming the context and the message id.
 */
package com.briretec.imuikit.audio;

import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.ConvInfoHolder;
import com.briretec.imuikit.event.ConvInfoOptionalText;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MessageReadHelper {

    public static void markAsRead(ChatContext chatContext, MessageVO message) {
        // Only audio content has a read flag; other content skips this step but still receives the
        // extension updates below.
        if (message.content instanceof AudioVO) {
            ((AudioVO)message.content).read = true;
        }

        // Without a chat context only the in-memory flag changes; nothing is stored or posted.
        if (chatContext != null) {
            AHIMMsgLocalExtensionUpdateInfo updateInfo = new AHIMMsgLocalExtensionUpdateInfo();
            updateInfo.cid = chatContext.getConversationInfo().conversationId;
            updateInfo.localid = message.localId;
            HashMap<String, String> data = new HashMap();
            data.put("isReadRadio", "true");
            updateInfo.extension = data;

            chatContext.getExtensionProvider().updateLocalExtension(updateInfo, null);


            // The user extension is keyed by the server message id, while the local one above uses
            // the local id.
            AHIMMsgUserExtensionUpdateInfo msgUserExtensionUpdateInfo = new AHIMMsgUserExtensionUpdateInfo();
            msgUserExtensionUpdateInfo.bizType = chatContext.getMessageSender().getBizType();
            msgUserExtensionUpdateInfo.cid = chatContext.getConversationInfo().conversationId;
            msgUserExtensionUpdateInfo.mid = message.mId;
            HashMap<String, String> userExtension = new HashMap();
            userExtension.put("isReadRadio", "true");
            msgUserExtensionUpdateInfo.userExtension = userExtension;
            chatContext.getExtensionProvider().updateUserExtension(msgUserExtensionUpdateInfo, null);

            EventBus.getDefault().post(new ConvInfoOptionalText(chatContext, message.mId));
            EventBus.getDefault().post(new ConvInfoHolder(chatContext));
        }
    }


}
