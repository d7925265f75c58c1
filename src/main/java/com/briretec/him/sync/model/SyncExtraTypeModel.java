/*
 * Message-pack model carrying one integer Type, read from key 1 by decode; all other keys are
 * ignored.
 */
package com.briretec.him.sync.model;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class SyncExtraTypeModel implements MessagePackable {

    @MsgPackField(index=1)
    public int Type;

     /**
      * Known Type values; SyncPushModel.isToolong2 compares against TYPE_TOO_LONG2.
      */
     public static final int TYPE_TOO_LONG = 1;
    public static final int TYPE_TOO_LONG2 = 2;

    @Override
    public void decode(int key, Object value) {
        switch (key) {
            case 1:
                Type = (Integer)value;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "type=" + Type;
    }

}
