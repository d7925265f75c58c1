/*
 * Decoded pair of a uid and a long tag, each filled by decode from its own index.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class UidExModel implements MessagePackable
{
    @MsgPackField(index = 1)
    public String uid;

    @MsgPackField(index = 2)
    public long tag;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.uid = (String) o;
                break;
            case 2:
                // Casting Object to long unboxes through Long, so a null throws
                // NullPointerException and an Integer throws ClassCastException.
                this.tag = (long) o;
                break;
        }
    }
}
