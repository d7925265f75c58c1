/*
 * Carries one group-chat creation sync event decoded from MessagePack. Index 1 is the event time
 * and index 2 the user-conversation model, from which the cid is read for deduplication.
 */
package com.briretec.him.conv;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.him.model.GroupChatUserConversationModel;

public class GroupChatCreateEventModel implements MessagePackable, ConversationEvent {
    @MsgPackField(index = 1)
    public Long eventTime;
    @MsgPackField(index = 2)
    public GroupChatUserConversationModel groupChatUserConversationModel;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                eventTime = (Long) fieldValue;
                break;
            case 2:
                groupChatUserConversationModel = (GroupChatUserConversationModel) fieldValue;
                break;
        }
    }

    @Override
    public String getCid() {
        // Returns null when either level is missing, which makes dedupeByCid skip the event
        // instead of failing.
        if (groupChatUserConversationModel == null || groupChatUserConversationModel.groupChatConversation == null) {
            return null;
        }
        return groupChatUserConversationModel.groupChatConversation.cid;
    }

    @Override
    public Long getEventTime() {
        return eventTime;
    }
}
