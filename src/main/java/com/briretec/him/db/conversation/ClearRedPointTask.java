/*
 * Zeroes the redPoint column of each listed conversation in a separate update, tags each DbResult
 * with its cid, and returns all of them inside one success result.
 */
package com.briretec.him.db.conversation;

import android.content.ContentValues;

import com.briretec.him.db.operator.DbOperation;
import com.briretec.him.db.operator.DbResult;

import java.util.ArrayList;
import java.util.List;

class ClearRedPointTask extends DbOperation {

    final ConversationDao dao;
    final List<String> cids;

    ClearRedPointTask(ConversationDao dao, List<String> cids) {
        this.dao = dao;
        this.cids = cids;
    }

    @Override
    public DbResult execute() {
        List<DbResult> list = new ArrayList<>();
        for (String cid : cids) {
            ContentValues values = new ContentValues();
            values.put("redPoint", 0);
            // There is one update per cid, with the cid bound as a where argument; an empty list
            // yields a success holding an empty list.
            DbResult result = dao.db.updateWhereArgs("conversation", values,
                    "cid=?", new String[]{cid});
            result.message = cid;
            list.add(result);
        }
        return DbResult.success(list);
    }
}
