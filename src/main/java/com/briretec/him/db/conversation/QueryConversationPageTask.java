/*
 * Reads one page of conversations with status 1, newest createAt first. When asked, it fills each
 * one's lastMessage through ConversationDao.findLastMessage, one query per conversation.
 */
package com.briretec.him.db.conversation;

import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;

import java.util.List;

class QueryConversationPageTask extends DbOperation {

    final ConversationDao dao;
    final int offset;
    final int limit;
    final boolean containLastMessage;

    QueryConversationPageTask(ConversationDao dao, int o, int l, boolean containLastMessage) {
        this.dao = dao;
        this.offset = o;
        this.limit = l;
        this.containLastMessage = containLastMessage;
    }

    @Override
    public DbResult execute() {
        // LIMIT takes the skip count, then the row count; a negative offset becomes 0, so offset
        // -5 with limit 20 gives LIMIT 0, 20 and the first twenty rows.
        String sql = "SELECT cid, ownerUid, title, icon, memberCount, memberLimit, bizType, extension, createAt, silenceAll, "
            + "admins, memberPermissions, visible, topRank, redPoint, muteNotification, userExtension, joinTime, modifyTime, "
            + "silencedStatus, silencedEndTime, parentId, type, status, privateLocalExtension  FROM conversation WHERE status = 1"
            + " ORDER BY createAt DESC LIMIT " + (offset >= 0 ? offset : 0) + ", " + limit;

        List<HIMConversation> conversations = dao.db.query(sql, HIMConversation.class);
        // Last messages are loaded after the page query, so a page costs one extra query per row.
        if (containLastMessage) {
            for (HIMConversation conversation : conversations) {
                conversation.lastMessage = dao.findLastMessage(conversation.cid);
            }
        }
        return DbResult.success(conversations);
    }
}
