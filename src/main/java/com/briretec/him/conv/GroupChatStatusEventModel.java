/*
 * Carries one group-chat status sync event decoded from MessagePack, with index 1 the event time,
 * index 2 the cid and index 3 a user id; other indexes are ignored.
 */
package com.briretec.him.conv;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

/**
 * Implements ConversationEvent, so dedupeByCid can key on its cid and time.
 */
public class GroupChatStatusEventModel implements MessagePackable, ConversationEvent {
    @MsgPackField(index = 1)
    public Long eventTime;
    @MsgPackField(index = 2)
    public String cid;
    @MsgPackField(index = 3)
    public String leftUid;


    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                eventTime = (Long) fieldValue;
                break;
            case 2:
                cid = (String) fieldValue;
                break;
            case 3:
                // This is the last case, so control simply leaves the switch.
                leftUid = (String) fieldValue;
        }
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Long getEventTime() {
        return eventTime;
    }
}
