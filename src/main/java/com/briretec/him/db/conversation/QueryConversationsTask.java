/*
 * Loads the conversations whose cids match the WHERE clause SqliteUtil builds from the list,
 * optionally attaches each one's newest message, and returns the list in a success DbResult.
 */
package com.briretec.him.db.conversation;

import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.util.SqliteUtil;

import java.util.List;

class QueryConversationsTask extends DbOperation {

    final ConversationDao dao;
    final List<String> cids;
    final boolean loadLastMessage;

    QueryConversationsTask(ConversationDao dao, List<String> cids, boolean loadLastMessage) {
        this.dao = dao;
        this.cids = cids;
        this.loadLastMessage = loadLastMessage;
    }

    @Override
    public DbResult execute() {
        // No ORDER BY is given, so rows need not come back in the order of cids, and cids with no
        // row are absent from the result.
        String sql = "SELECT cid, ownerUid, title, icon, memberCount, memberLimit, bizType, extension, createAt, silenceAll, "
            + "admins, memberPermissions, visible, topRank, redPoint, muteNotification, userExtension, joinTime, modifyTime, "
            + "silencedStatus, silencedEndTime, parentId, type, status, privateLocalExtension  FROM conversation WHERE "
            + SqliteUtil.buildCidWhereClause(cids);

        List<HIMConversation> conversations = dao.db.query(sql, HIMConversation.class);
        // Uses the same last-message loop as the page task: one findLastMessage query per row.
        if (loadLastMessage) {
            for (HIMConversation conversation : conversations) {
                conversation.lastMessage = dao.findLastMessage(conversation.cid);
            }
        }
        return DbResult.success(conversations);
    }
}
