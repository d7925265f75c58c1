/*
 * Renders an INSERT statement for the table of T from a column-to-value map, normally one filled
 * by DBExample.createInsert. Values are inlined into the SQL text rather than bound.
 */
package com.taobao.selvodor.db.logic;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public class DBInsert<T> extends DBClass<T> implements ToSql {


    private  ContentValues map = new ContentValues();

    public DBInsert(Class<T> queryClass) {
        super(queryClass);
    }

    public void setInsertMap(ContentValues map) {
        this.map = map;
    }

    public ContentValues getInsertMap() {
        return map;
    }

    @Override
    public String sql() {
        StringBuilder startBuilder = new StringBuilder();
        StringBuilder endBuilder = new StringBuilder();

        // Columns and values are both built in one pass over the same key list, so each value
        // stays aligned with its column.
        List<String> keySet = new ArrayList<String>(map.keySet());

        for (int i = 0; i < keySet.size(); i++) {
            String key = keySet.get(i);
            startBuilder.append(key);

            Object value = map.get(key);
            // Non-numeric values, Booleans included, are quoted with their single quotes doubled,
            // so O'Hara becomes 'O''Hara'. Numbers and null are written bare, and null becomes SQL
            // NULL.
            if (value != null && !(value instanceof Number)) {
                //转义单引号
                endBuilder.append("'").append(String.valueOf(value).replace("'", "''")).append("'");
            } else {
                endBuilder.append(value);
            }
            if (i != keySet.size() - 1) {
                startBuilder.append(",");
                endBuilder.append(",");
            }
        }
        return String.format("INSERT INTO %s (%s) VALUES (%s)",
                getTableName(),
                startBuilder.toString(),
                endBuilder.toString()
        );
    }
}
