/*
 * Typing-status payload for a conversation, with a type, a command and a receiver, packed under
 * keys 1 to 4.
 */
package com.briretec.him.rpc.request;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class TypingModel implements MessagePackable {
    @MsgPackField(key = 1)
    public String conversationId;

    @MsgPackField(key = 2)
    public Integer type;

    @MsgPackField(key = 3)
    public Integer command;

    @MsgPackField(key = 4)
    public String receiver;

    /**
     * Assigns the decoded value for keys 1 to 4 to the matching field by cast. Other keys are
     * ignored, and a mismatched type throws ClassCastException.
     */
    @Override
    public void decode(int fieldKey, Object data) {
        switch (fieldKey) {
            case 1: {
                this.conversationId = (String) data;
                break;
            }
            case 2: {
                this.type = (Integer) data;
                break;
            }
            case 3: {
                this.command = (Integer) data;
                break;
            }
            case 4: {
                this.receiver = (String) data;
                break;
            }
        }
    }
}
