/*
 * Decoded clear-conversation event carrying a cid, a conversation type and an event time. It
 * exposes cid and time through ConversationEvent and is the model ClearEventSyncHandler passes to
 * ConvUtils.dedupeByCid.
 */
package com.briretec.him.msg;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.him.conv.ConversationEvent;

public class MsgClearEventModel implements MessagePackable, ConversationEvent {

    @MsgPackField(index = 1)
    public String cid;

    @MsgPackField(index = 2)
    public Integer conversationType;

    @MsgPackField(index = 3)
    public Long eventTime;

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Long getEventTime() {
        return eventTime;
    }

    /**
     * Indexes 1 to 3 match the annotations. The Integer and Long casts keep a null as null, and
     * any other index is ignored.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.cid = (String)o;
                break;
            case 2:
                this.conversationType = (Integer)o;
                break;
            case 3:
                this.eventTime = (Long) o;
                break;
        }
    }
}
