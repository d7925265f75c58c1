/*
 * Builds a SQL UPDATE string that sets the columns held in a name-to-value map on the class's
 * table, limited by the inherited WHERE conditions. The map is filled through setUpdateMap and
 * turned into assignments only when sql() is called.
 */
package com.taobao.selvodor.db.logic;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBUpdate<T> extends DBWhere implements ToSql {

    public static transient IpChange $ipChange;
    /**
     * Column name to new value; setUpdateMap replaces this map with the one passed in rather than
     * copying it, and entries come out in the order the map's keySet gives them.
     */
    private Map<String, Object> map = new HashMap<>();

    public DBUpdate(Class<T> tClass) {
        super(tClass);
    }

    public void setUpdateMap(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUpdateMap.(Ljava/util/Map;)V", new Object[]{this, map});
        } else {
            this.map = map;
        }
    }

    @Override
    public String sql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("sql.()Ljava/lang/String;", new Object[]{this});
        }
        String where = getWhere().sql();
        StringBuilder param = new StringBuilder();
        List<String> keys = new ArrayList<>(map.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object obj = map.get(key);
            param.append(key).append("=");
            // Numbers are written bare, and anything else becomes quoted text: a value of O'Neil
            // under key name gives name='O''Neil', and a null value gives the quoted text 'null'.
            if (obj instanceof Number) {
                param.append(obj);
            } else {
                // quotes inside the literal are doubled so the value cannot end it
                param.append("\'").append(String.valueOf(obj).replace("'", "''")).append("\'");
            }
            if (i != keys.size() - 1) {
                param.append(",");
            }
        }
        // The WHERE keyword is always written, even when the condition text is empty; an empty map
        // leaves nothing after SET.
        String sql = "UPDATE %s SET %s WHERE %s";
        Object[] params = {getTableName(), param.toString(), where};
        return String.format(sql, params);
    }
}
