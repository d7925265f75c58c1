/*
 * Holds a custom message part: title, summary, degrade text, an integer type and a raw data
 * payload, at MessagePack indexes 1 to 5.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class CustomContentModel implements MessagePackable {
    @MsgPackField(index = 1)
    public String title;

    @MsgPackField(index = 2)
    public String summary;

    @MsgPackField(index = 3)
    public String degrade;

    @MsgPackField(index = 4)
    public int type;

    @MsgPackField(index = 5)
    public byte[] data;

    /**
     * Copies the value into the field indexed by seq. Index 4 needs a boxed Integer for the int
     * cast, and unknown indexes are ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                title = (String) value;
                break;
            case 2:
                summary = (String) value;
                break;
            case 3:
                degrade = (String) value;
                break;
            case 4:
                type = (int) value;
                break;
            case 5:
                data = (byte[]) value;
            default:
                break;
        }
    }
}
