/*
 * Carries one visibility sync event decoded from MessagePack, with indexes 1 to 4 holding cid,
 * conversation type, visible flag and event time; unknown indexes are ignored.
 */
package com.briretec.him.conv;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class ConvSetVisibleEventModel implements MessagePackable, ConversationEvent {
    @MsgPackField(index = 1)
    public String cid;
    @MsgPackField(index = 2)
    public Integer conversationType;
    @MsgPackField(index = 3)
    public Boolean visible;
    @MsgPackField(index = 4)
    public Long eventTime;


    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1: cid = (String) fieldValue;
                break;
            case 2: conversationType = (Integer) fieldValue;
                break;
            // The flag is kept boxed, so an absent flag stays null; ConvSetVisibleSync unboxes it
            // later.
            case 3: visible = (Boolean) fieldValue;
                break;
            case 4: eventTime = (Long) fieldValue;
                break;
            default:
                break;
        }
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Long getEventTime() {
        // This is null when no time was decoded, which makes dedupeByCid drop the event.
        return eventTime;
    }
}
