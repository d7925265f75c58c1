/*
 * Applies event updates to conversations by walking three index-aligned lists and handing each
 * cid, timestamp and column set to ConversationDao.updateByEvent under one shared key.
 */
package com.briretec.him.db.conversation;

import android.content.ContentValues;

import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;

import java.util.ArrayList;
import java.util.List;

class UpdateByEventTask extends DbOperation {

    final ConversationDao dao;
    final List<String> cids;
    final List<Long> timestamps;
    final List<ContentValues> values;
    final String key;

    UpdateByEventTask(ConversationDao dao, List<String> cids, List<Long> ts, List<ContentValues> values, String key) {
        this.dao = dao;
        this.cids = cids;
        this.timestamps = ts;
        this.values = values;
        this.key = key;
    }

    @Override
    public DbResult execute() {
        List<DbResult> list = new ArrayList<>();
        // updateByEvents checks that the sizes are equal before this task is built; each per-row
        // result, including skipped ones, is kept in the list.
        for (int i = 0; i < cids.size(); i++) {
            String cid = cids.get(i);
            Long ts = timestamps.get(i);
            ContentValues value = values.get(i);
            list.add(dao.updateByEvent(cid, key, ts, value));
        }
        return DbResult.success(list);
    }
}
