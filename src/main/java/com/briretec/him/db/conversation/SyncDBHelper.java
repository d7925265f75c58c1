package com.briretec.him.db.conversation;

import android.content.ContentValues;

import com.briretec.him.db.session.DbSession;
import com.briretec.him.sync.SyncData;
import com.taobao.selvodor.GlobalConfig;

import java.util.List;

/**
 * The sync table: sync records received from the server are stored (status 0) until their handler
 * acknowledges them (status 1); acknowledged rows are deleted on the next start.
 * Calls run on the caller's thread (the sync manager's executor).
 */
public class SyncDBHelper {

    private final DbSession db;

    public SyncDBHelper(String identifier) {
        db = DbManager.getOperator(GlobalConfig.getApplication(), identifier);
    }

    public void insertSyncData(List<SyncData> list) {
        if (db == null) {
            return;
        }
        for (SyncData data : list) {
            ContentValues values = new ContentValues();
            values.put("objectType", data.objectType);
            values.put("bizType", data.bizType);
            values.put("channel", data.channel);
            values.put("data", data.data);
            values.put("status", 0);
            values.put("seq", data.seq);
            Object id = db.insert2("sync", values).value;
            if (id instanceof Long) {
                data.id = (Long) id;
            }
        }
    }

    /** Stored records not yet acknowledged, in the order received. */
    public List<SyncData> querySyncData() {
        if (db == null) {
            return new java.util.ArrayList<>();
        }
        return db.query("SELECT * FROM sync WHERE status=? ORDER BY id ASC", new String[]{"0"}, SyncData.class);
    }

    public void markSyncDataSynced(List<SyncData> list) {
        if (db == null) {
            return;
        }
        for (SyncData data : list) {
            ContentValues values = new ContentValues();
            values.put("status", 1);
            db.updateWhereArgs("sync", values, "id=?", new String[]{String.valueOf(data.id)});
        }
    }

    public void deleteSyncedData() {
        if (db != null) {
            db.delete2("sync", "status=?", new String[]{"1"});
        }
    }
}
