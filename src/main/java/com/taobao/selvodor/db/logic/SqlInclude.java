/*
 * Collects the column names for a SELECT clause and renders them as a comma-separated list, or "*"
 * when there are none. Names arrive one at a time or in bulk, and each is stored as a SqlBin whose
 * value sql() reads back in insertion order.
 */
package com.taobao.selvodor.db.logic;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 包含列
 */

public class SqlInclude implements ToSql {

    public static transient IpChange $ipChange;
    /**
     * Insertion order here is the column order in the output; names are never removed and
     * duplicates are kept.
     */
    private List<SqlBin> includeList = new ArrayList<>();

    public List<SqlBin> getIncludeList() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("getIncludeList.()Ljava/util/List;", new Object[]{this}) : includeList;
    }

    public void addInclude(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addInclude.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            // Each name is wrapped with the fixed key "key"; sql() reads only the value, so the
            // column text is exactly the name given.
            includeList.add(new SqlBin("key", name));
        }
    }

    public void setIncludeList(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIncludeList.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (list == null || list.size() == 0) {
            return;
        } else {
            for (String name : list) {
                addInclude(name);
            }
        }
    }

    public void setIncludes(String... includes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIncludes.([Ljava/lang/String;)V", new Object[]{this, includes});
        } else if (includes == null || includes.length == 0) {
            // Null or no arguments is a no-op; otherwise each name is appended in order, the same
            // as repeated addInclude calls.
            return;
        } else {
            for (String name : includes) {
                addInclude(name);
            }
        }
    }

    @Override
    public String sql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("sql.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuilder include = new StringBuilder();
        for (int i = 0; i < includeList.size(); i++) {
            SqlBin bins = includeList.get(i);
            include.append(bins.getValue());
            if (i != includeList.size() - 1) {
                include.append(",");
            }
        }
        String s = include.toString();
        // Names id and name give "id,name"; an empty list, or one whose names join to empty text,
        // gives "*" so every column is selected.
        return TextUtils.isEmpty(s) ? "*" : s;
    }
}
