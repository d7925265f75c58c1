package com.briretec.consult.data;

import com.briretec.im.dc.business.out.DCIMMsgOutData;

import java.io.Serializable;

/**
 * Serializable. ReplyCiteMessageContent is Serializable too, so content is carried along with this
 * object.
 */
public class ReplyCiteMessage implements Serializable {
    public ReplyCiteMessageContent content;

    public String conversationId;

    /** The quoted message as the server sends it (JSON key "parentMessage"). */
    public DCIMMsgOutData parentMessage;

    public int contentType;

    public String senderUser;

    public String msgId;
}
