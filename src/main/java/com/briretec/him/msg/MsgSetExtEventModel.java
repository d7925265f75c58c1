/*
 * Decoded event that sets an extension map on one message, identified by message id, cid and
 * conversation type, with an event time; it exposes id and time through MsgEvent.
 */
package com.briretec.him.msg;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

import java.util.Map;

public class MsgSetExtEventModel implements MessagePackable, MsgEvent {

    @MsgPackField(index = 1)
    public String messageId;

    @MsgPackField(index = 2)
    public String cid;

    @MsgPackField(index = 3)
    public Integer conversationType;

    @MsgPackField(index = 4)
    public Map<String, String> extension;

    @MsgPackField(index = 5)
    public Long eventTime;

    /**
     * decode only replaces the field: a map at index 4 overwrites any earlier one instead of
     * merging, and a null leaves it null.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.messageId = (String)o;
                break;
            case 2:
                this.cid = (String)o;
                break;
            case 3:
                this.conversationType = (Integer)o;
                break;
            case 4:
                this.extension = (Map<String, String>)o;
                break;
            case 5:
                this.eventTime = (Long) o;
                break;
        }
    }

    @Override
    public String getMid() {
        return messageId;
    }

    @Override
    public Long getEventTime() {
        return eventTime;
    }
}
