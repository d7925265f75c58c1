/*
 * Decoded user conversation holding an int type and, at index 3, a group-chat conversation model.
 * Index 2 has no field here, so decode drops it.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class UserConversationModel implements MessagePackable
{
    @MsgPackField(index = 1)
    public int type;

    @MsgPackField(index = 3)
    public GroupChatUserConversationModel groupChatUserConversation;
    @Override
    public void decode(int i, Object o) {
        switch(i) {
            case 1:
                // The cast unboxes an Integer, so a null value throws NullPointerException.
                this.type = (int) o;
                break;
            case 3:
                this.groupChatUserConversation = (GroupChatUserConversationModel) o;
                break;

        }
    }
    /**
     * Only the group-chat part is printed; when it is absent, "" + null yields the text null.
     */
    @Override
    public  String toString(){
        return "" + this.groupChatUserConversation;
    }
}
