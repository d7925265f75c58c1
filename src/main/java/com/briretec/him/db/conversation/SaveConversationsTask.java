/*
 * Writes each conversation through the session's updateWhere keyed on cid, then stores its
 * lastMessage through saveLastMessage, collecting one cid-tagged DbResult per conversation in a
 * single success result.
 */
package com.briretec.him.db.conversation;

import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.util.SqliteUtil;

import java.util.ArrayList;
import java.util.List;

class SaveConversationsTask extends DbOperation {

    final ConversationDao dao;
    final List<HIMConversation> conversations;

    SaveConversationsTask(ConversationDao dao, List<HIMConversation> conversations) {
        this.dao = dao;
        this.conversations = conversations;
    }

    @Override
    public DbResult execute() {
        List<DbResult> list = new ArrayList<>();
        for (HIMConversation conversation : conversations) {
            DbResult result = dao.db.updateWhere("conversation",
                    SqliteUtil.toContentValues(conversation), "cid", conversation.cid);
            // The boolean from saveLastMessage is dropped, so a failed or null last message does
            // not change the conversation's result.
            dao.saveLastMessage(conversation.lastMessage);
            result.message = conversation.cid;
            list.add(result);
        }
        return DbResult.success(list);
    }
}
