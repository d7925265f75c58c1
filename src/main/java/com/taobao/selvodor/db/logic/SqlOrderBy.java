/*
 * Collects column and direction pairs and renders them as the SQL ORDER BY clause. orderByAsc and
 * orderByDesc both go through orderBy, which stores one entry per call, and sql() joins the
 * entries in call order. Each method first forwards to a static $ipChange when it is set.
 */
package com.taobao.selvodor.db.logic;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SqlOrderBy implements ToSql {
    public static transient IpChange $ipChange;
    /**
     * Insertion order is the sort priority, and a repeated key is stored again.
     */
    private List<SqlBinLog> orderByList = new ArrayList();

    /**
     * The order string is stored as given, so a caller passing its own direction must add the
     * surrounding spaces itself.
     */
    public void orderBy(String key, String order) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("orderBy.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, order});
        } else {
            SqlBinLog binLogs = new SqlBinLog();
            binLogs.addBinLog(new SqlBin("key", key));
            binLogs.addBinLog(new SqlBin("sql", order));
            this.orderByList.add(binLogs);
        }
    }

    public void orderByDesc(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("orderByDesc.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            orderBy(key, " DESC ");
        }
    }

    public void orderByAsc(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("orderByAsc.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            orderBy(key, " ASC ");
        }
    }

    @Override
    public String sql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("sql.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder sql = new StringBuilder();
        // An empty list renders as an empty string, with no ORDER BY keyword.
        if (this.orderByList.size() > 0) {
            sql.append(" ORDER BY ");
        }
        for (int index = 0; index < this.orderByList.size(); index++) {
            SqlBinLog sqlBinLog = this.orderByList.get(index);
            sql.append(sqlBinLog.sql());
            // A comma goes only between entries, so two calls give " ORDER BY " followed by the
            // first entry, a comma, and the second.
            if (index != this.orderByList.size() - 1) {
                sql.append(",");
            }
        }
        return sql.toString();
    }

    public int getEsOrderByCount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getEsOrderByCount.()I", new Object[]{this})).intValue() : this.orderByList.size();
    }
}
