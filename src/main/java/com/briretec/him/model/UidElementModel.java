/*
 * Decoded element that names a user by uid, with a default nick and a prefix; decode maps indexes
 * 1 to 3 onto those fields in order and skips any other index.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class UidElementModel implements MessagePackable
{
    @MsgPackField(index = 1)
    public String uid;

    @MsgPackField(index = 2)
    public String defaultNick;

    @MsgPackField(index = 3)
    public String prefix;

    /**
     * A null value leaves its field null, because casting null to String is allowed, while a
     * non-string value throws ClassCastException.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i)
        {
            case 1:
                this.uid = (String) o;
                break;
            case 2:
                this.defaultNick = (String) o;
                break;
            case 3:
                this.prefix = (String) o;
                break;
        }
    }
}
