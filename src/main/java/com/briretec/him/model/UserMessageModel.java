/*
 * Decoded per-user view of a message: the message itself plus read status, a user extension map,
 * message status and recall details. decode fills each of these from its own index.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.Map;

public class UserMessageModel implements MessagePackable
{
    @MsgPackField(index = 1)
    public MessageModel message;

    @MsgPackField(index = 2)
    public Integer readStatus;

    @MsgPackField(index = 3)
    public Map<String,String> userExtension;

    @MsgPackField(index = 4)
    public Integer msgStatus;

    @MsgPackField(index = 5)
    public RecallFeatureModel recallFeature;

    @Override
    public void decode(int i, Object o) {
        switch (i)
        {
            case 1:
                this.message = (MessageModel)o;
                break;
            case 2:
                // Unboxing and then reboxing means a null at index 2 or 4 throws
                // NullPointerException instead of leaving the field null, as the plain Integer
                // casts in the other models do.
                this.readStatus = ((Integer)o).intValue();
                break;
            case 3:
                this.userExtension = (Map<String,String>)o;
                break;
            case 4:
                this.msgStatus = ((Integer)o).intValue();
                break;
            case 5:
                this.recallFeature = (RecallFeatureModel)o;
                break;
        }
    }
    /**
     * Only the message is included; readStatus, msgStatus, the extension and the recall details
     * are left out.
     */
    @Override
    public  String toString(){
        //not safe JSON
        return "{" + this.message + "}";
    }
}
