/*
 * Decoded remove event naming several messages by id in one conversation, with conversation type
 * and event time. RemoveSyncHandler marks each listed message removed.
 */
package com.briretec.him.msg;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

import java.util.List;

public class MsgRemoveEventModel implements MessagePackable {

    @MsgPackField(index = 1)
    public List<String> messageIds;

    @MsgPackField(index = 2)
    public String cid;

    @MsgPackField(index = 3)
    public Integer conversationType;

    @MsgPackField(index = 4)
    public Long eventTime;

    /**
     * It does not implement MsgEvent, so its handler issues one update per event rather than one
     * per-message batch.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.messageIds = (List<String>)o;
                break;
            case 2:
                this.cid = (String)o;
                break;
            case 3:
                this.conversationType = (Integer)o;
                break;
            case 4:
                this.eventTime = (Long) o;
                break;
        }
    }
}
