/*
 * Shared fields for reply cards that quote another message: the quoted message's id, sender,
 * content type and conversation, plus the reply text and its mention elements.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgStructElement;

import java.util.List;

public abstract class BaseReplyCardVO extends BaseMessageContentVO {


    public String citeMsgId;
    public String citeSenderId;
    public String citeSenderName;
    //普通文本，富文本，是一致的
    public String replyContent = "";

    public List<AHIMMsgStructElement> replyContentAtElements;
    public int citeContentType;    //被引用消息类型ID
    public String citeConversationId;    //被引用消息会话ID

    /**
     * Copies the quoted message's identifiers from amsg. The sender name is set even when amsg is
     * null. The sender id is left unchanged when amsg has no sender.
     */
    public void getCommonReplyData(AHIMMessage amsg, String citeSenderNames) {
        citeSenderName = citeSenderNames;
        if (amsg != null) {
            citeMsgId = amsg.mid;
            if (amsg.sender != null) {
                citeSenderId = amsg.sender.uid;
            }
            citeContentType = amsg.contentType;
            citeConversationId = amsg.cid;
        }
    }
}
