/*
 * Upserts each conversation through ConversationDao.upsertConversation with the timestamp at the
 * same index, then stores its lastMessage, returning the per-conversation results inside one
 * success DbResult.
 */
package com.briretec.him.db.conversation;

import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;

import java.util.ArrayList;
import java.util.List;

class UpdateExtensionsTask extends DbOperation {

    final ConversationDao dao;
    final List<HIMConversation> conversations;
    final String key;
    final List<Long> timestamps;

    UpdateExtensionsTask(ConversationDao dao, List<HIMConversation> conversations, String key, List<Long> ts) {
        this.dao = dao;
        this.conversations = conversations;
        this.key = key;
        this.timestamps = ts;
    }

    @Override
    public DbResult execute() {
        List<DbResult> list = new ArrayList<>();
        for (int i = 0; i < conversations.size(); i++) {
            HIMConversation conversation = conversations.get(i);
            DbResult result = dao.upsertConversation(conversation, key, timestamps.get(i));
            // The last message is saved even when upsertConversation skipped a stale update, since
            // its result is not checked here.
            dao.saveLastMessage(conversation.lastMessage);
            // Re-tags the result with the cid, which upsertConversation already set.
            result.message = conversation.cid;
            list.add(result);
        }
        return DbResult.success(list);
    }
}
