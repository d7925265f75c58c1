/*
 * Connects SqliteHelper's hooks to DbManager for one account. A new file gets its tables created,
 * and a version change or an explicit reset drops and recreates them and marks the account
 * available. A caught statement error marks the account unavailable.
 */
package com.briretec.him.db.conversation;

import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.db.session.DbBatchHandler;
import com.briretec.him.db.session.DbSession;
import com.taobao.diandian.util.LogFacade;

final class SchemaCallback implements DbBatchHandler {

    /**
     * Account id, used as the preference key prefix.
     */
    final String dbName;

    SchemaCallback(String id) {
        dbName = id;
    }

    @Override
    public void onBegin() {
        // 标注数据库不可用
        DbManager.markDbUnavailable(dbName);
    }

    @Override
    public void onExecute(DbSession db) {
        // Runs only for a new file, so it creates tables and leaves the availability flag as it
        // is.
        LogFacade.warn("HAIM.SQLite", "onCreate: version=15");
        // 创建表
        DbManager.createTables(db);
    }

    @Override
    public void onExecutePage(DbSession db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: whatever the old version is, it runs the same
        // drop-and-recreate as a reset.
        LogFacade.warn("HAIM.SQLite", "onUpgrade | oldVersion: " + oldVersion + " newVersion: " + newVersion);
        // 删表和建表
        onFinish(db);
    }

    /**
     * markDbAvailable runs even if dropping or creating logged an error, because both DbManager
     * methods swallow their exceptions.
     */
    @Override
    public void onFinish(DbSession db) {
        LogFacade.warn("HAIM.SQLite", "onResetData drop and create table:" + dbName + " version=15");
        MessageMonitor.logEventWithInfo("HAIM.SQLite", "dropAndCreateTable", "", dbName);
        // 删表重新创建
        DbManager.dropTables(db);
        DbManager.createTables(db);
        // 数据库恢复可用
        DbManager.markDbAvailable(dbName);
    }
}
