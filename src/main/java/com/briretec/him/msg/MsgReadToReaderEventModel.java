/*
 * Decoded event telling a reader that messages were read: a list of message ids, the read status
 * to apply, the conversation cid and type, and the event time. ReadToReaderSyncHandler writes
 * readStatus onto all listed ids in one update.
 */
package com.briretec.him.msg;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

import java.util.List;

public class MsgReadToReaderEventModel implements MessagePackable {

    @MsgPackField(index = 1)
    public List<String> messageIds;

    @MsgPackField(index = 2)
    public Integer readStatus;

    @MsgPackField(index = 3)
    public String cid;

    @MsgPackField(index = 4)
    public Integer conversationType;

    @MsgPackField(index = 5)
    public Long eventTime;

    /**
     * messageIds may stay null or arrive empty; the handler skips such events without writing.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.messageIds = (List<String>)o;
                break;
            case 2:
                this.readStatus = (Integer)o;
                break;
            case 3:
                this.cid = (String)o;
                break;
            case 4:
                this.conversationType = (Integer)o;
                break;
            case 5:
                this.eventTime = (Long) o;
                break;
        }
    }
}
