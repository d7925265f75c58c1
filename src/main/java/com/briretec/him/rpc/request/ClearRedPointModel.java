/*
 * Carries a conversation id and a message id as a MessagePackable under pack keys 1 and 2.
 */
package com.briretec.him.rpc.request;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class ClearRedPointModel implements MessagePackable {
    @MsgPackField(key = 1)
    public String cid;

    @MsgPackField(key = 2)
    public String messageId;

    /**
     * Stores the decoded value for key 1 or 2 by cast; unknown keys are ignored.
     */
    @Override
    public void decode(int fieldKey, Object data) {
        switch (fieldKey) {
            case 1: {
                this.cid = (String) data;
                break;
            }
            case 2: {
                this.messageId = (String) data;
                break;
            }
        }
    }
}
