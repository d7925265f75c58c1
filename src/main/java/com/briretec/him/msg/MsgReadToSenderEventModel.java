/*
 * Decoded event telling a sender how many receivers have read one message: receiver and unread
 * counts, cid, conversation type and event time. Through MsgEvent, ReadToSenderSyncHandler reads
 * its id and time when passing the batch to MsgListUtils.filterLatestByMid.
 */
package com.briretec.him.msg;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class MsgReadToSenderEventModel implements MessagePackable, MsgEvent {

    @MsgPackField(index = 1)
    public String messageId;

    @MsgPackField(index = 2)
    public Integer receiverCount;

    @MsgPackField(index = 3)
    public Integer unreadCount;

    @MsgPackField(index = 4)
    public String cid;

    @MsgPackField(index = 5)
    public Integer conversationType;

    @MsgPackField(index = 6)
    public Long eventTime;

    /**
     * Counts that are absent stay null, and the handler then puts that null as-is into
     * ContentValues.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.messageId = (String)o;
                break;
            case 2:
                this.receiverCount = (Integer)o;
                break;
            case 3:
                this.unreadCount = (Integer)o;
                break;
            case 4:
                this.cid = (String)o;
                break;
            case 5:
                this.conversationType = (Integer)o;
                break;
            case 6:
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
