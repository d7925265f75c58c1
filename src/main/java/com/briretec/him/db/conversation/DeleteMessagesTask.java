/*
 * Write task that deletes every message row whose cid matches, passing the cid as a bound argument
 * and returning the session's DbResult unchanged.
 */
package com.briretec.him.db.conversation;

import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;

class DeleteMessagesTask extends DbOperation {

    final ConversationDao dao;
    final String cid;

    DeleteMessagesTask(ConversationDao dao, String cid) {
        this.dao = dao;
        this.cid = cid;
    }

    @Override
    public DbResult execute() {
        return dao.db.delete2("message", "cid=?", new String[]{cid});
    }
}
