/*
 * Contract each provider table implements: its name, MIME type, content URI, and creation and
 * removal on a given database.
 */
package com.alibaba.mobileim.fulllink.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface BaseDao {

     String CONTENT_TYPE = "vnd.android.cursor.dir/";
     String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/";

     String getTableName();

     String getType();

     Uri getContentUri();

     void createTable(SQLiteDatabase db);

     void dropTable(SQLiteDatabase db);
}
