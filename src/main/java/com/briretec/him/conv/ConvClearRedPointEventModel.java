/*
 * Holds one clear-red-point sync event decoded from MessagePack, with indexes 1 to 4 mapped to
 * cid, conversation type, message id and event time. ConvUtils.dedupeByCid reads it through the
 * ConversationEvent getters.
 */
package com.briretec.him.conv;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class ConvClearRedPointEventModel implements MessagePackable, ConversationEvent {
    @MsgPackField(index = 1)
    public String cid;
    @MsgPackField(index = 2)
    public int conversationType;
    @MsgPackField(index = 3)
    public String messageId;
    @MsgPackField(index = 4)
    public long eventTime;


    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                cid = (String) fieldValue;
                break;
            case 2:
                // These casts need the decoder to supply an Integer here and a Long for index 4;
                // any other boxed type throws ClassCastException.
                conversationType = (int) fieldValue;
                break;
            case 3:
                messageId = (String) fieldValue;
                break;
            case 4:
                eventTime = (long) fieldValue;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "ConvClearRedPointEvent{" +
                "cid=" + cid + '}';
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Long getEventTime() {
        // Autoboxes the primitive field, so this never returns null and dedupeByCid never drops
        // this model for lacking a time; an unset time reads as 0.
        return eventTime;
    }
}
