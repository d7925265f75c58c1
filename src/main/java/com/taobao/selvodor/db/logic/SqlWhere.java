package com.taobao.selvodor.db.logic;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SqlWhere implements ToSql {
    public static transient IpChange $ipChange;
    /**
     * Connector (" AND " or " OR ") placed before this child's text in the parent. It is set only
     * on nodes created by linkAnd or linkOr.
     */
    private String link;
    /**
     * The node that created this one, returned by linkEnd. It is null on a root node.
     */
    private SqlWhere parentsExample;
    /**
     * Counts the conditions added through the where* methods. Connectors and placeholders are not
     * counted. sql() uses it to decide whether the result needs parentheses.
     */
    private int selfRelation = 0;
    /**
     * Ordered rendering entries: conditions, " AND "/" OR " connectors, and "%s" placeholders left
     * by closed child groups.
     */
    private List<SqlBinLog> whereLogs = new ArrayList();
    /**
     * Child groups in the order linkAnd or linkOr created them. That order is the order in which
     * their text fills the %s placeholders.
     */
    private List<SqlWhere> innerWhereExampleList = new ArrayList();
    /**
     * For each placeholder, the index it received in whereLogs. isAddLink reads entry i for child
     * i, so entry i must belong to child i.
     */
    private List<Integer> linkPosition = new ArrayList();

    /**
     * The connector is skipped while whereLogs is empty, so the first entry never starts with "
     * AND ". A "%s" placeholder already in the list counts as an entry, so a condition added after
     * a closed group does get the connector.
     */
    public SqlWhere andGreaterThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andGreaterThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereGreaterThan(key, value);
    }

    public SqlWhere andGreaterThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andGreaterThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereGreaterThanOrEqualTo(key, value);
    }

    public SqlWhere andLessThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andLessThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereLessThanOrEqualTo(key, value);
    }

    public SqlWhere andLessThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andLessThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereLessThan(key, value);
    }

    public SqlWhere andEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereEquals(key, value);
    }

    public SqlWhere andNotEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andNotEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereNotEquals(key, value);
    }

    /**
     * Same scheme as the and* methods, but joins with " OR ". Mixing and* and or* calls on one
     * node gives a flat chain with no grouping; use linkAnd or linkOr to nest.
     */
    public SqlWhere orGreaterThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orGreaterThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereGreaterThan(key, value);
    }

    public SqlWhere orGreaterThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orGreaterThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereGreaterThanOrEqualTo(key, value);
    }

    public SqlWhere orLessThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orLessThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereLessThanOrEqualTo(key, value);
    }

    public SqlWhere orLessThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orLessThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereLessThan(key, value);
    }

    public SqlWhere andLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereLike(key, value);
    }

    public SqlWhere andNotLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("andNotLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " AND "));
        }
        return whereNotLike(key, value);
    }

    public SqlWhere orLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereLike(key, value);
    }

    public SqlWhere orNotLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orNotLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereNotLike(key, value);
    }

    public SqlWhere orEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereEquals(key, value);
    }

    public SqlWhere orNotEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("orNotEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        if (this.whereLogs.size() > 0) {
            this.whereLogs.add(new SqlBinLog("relation", " OR "));
        }
        return whereNotEquals(key, value);
    }

    /**
     * The child is registered in innerWhereExampleList right away, but it reaches the parent's
     * text only after linkEnd adds its placeholder. Conditions are added to the returned child,
     * not to this node.
     */
    public SqlWhere linkOr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("linkOr.()Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this});
        }
        SqlWhere example = new SqlWhere();
        example.parentsExample = this;
        example.link = " OR ";
        this.innerWhereExampleList.add(example);
        return example;
    }

    public SqlWhere linkAnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("linkAnd.()Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this});
        }
        SqlWhere example = new SqlWhere();
        example.parentsExample = this;
        example.link = " AND ";
        this.innerWhereExampleList.add(example);
        return example;
    }

    /**
     * Closes the current child group and returns the parent, so chaining can continue at the outer
     * level.
     */
    public SqlWhere linkEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("linkEnd.()Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this});
        }
        SqlWhere sqlWhere = this.parentsExample;
        if (sqlWhere == null) {
            // Calling this on a root node, which has no parent, fails fast instead of returning
            // null.
            throw new RuntimeException(" NO LINK ");
        }
        // The parent records a placeholder at its current position. Later, in sql(), the child's
        // rendered text is put there by String.format.
        sqlWhere.appendWhereBuilder("%s");
        return sqlWhere;
    }

    public void appendWhereBuilder(String sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("appendWhereBuilder.(Ljava/lang/String;)V", new Object[]{this, sql});
            return;
        }
        // The position is recorded before the add, so it equals the placeholder's index. If a
        // group is closed before any condition, the position is 0, and isAddLink then drops the
        // connector.
        this.linkPosition.add(Integer.valueOf(this.whereLogs.size()));
        this.whereLogs.add(new SqlBinLog("sql", sql));
    }

    /**
     * Each where* method stores key, symbol and value in one SqlBinLog and counts it in
     * selfRelation. These methods add no connector themselves; calling two of them in a row puts
     * two conditions side by side with nothing between. Each returns this for chaining.
     */
    public SqlWhere whereGreaterThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereGreaterThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " > "));
        binLog.addBinLog(new SqlBin("value", value));
        this.whereLogs.add(binLog);
        // Only these conditions are counted. A lone condition is not wrapped in parentheses, but
        // two or more are.
        this.selfRelation++;
        return this;
    }

    public SqlWhere whereGreaterThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereGreaterThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " >= "));
        binLog.addBinLog(new SqlBin("value", value));
        this.whereLogs.add(binLog);
        this.selfRelation++;
        return this;
    }

    public SqlWhere whereLessThanOrEqualTo(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereLessThanOrEqualTo.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " <= "));
        binLog.addBinLog(new SqlBin("value", value));
        this.whereLogs.add(binLog);
        this.selfRelation++;
        return this;
    }

    public SqlWhere whereLessThan(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereLessThan.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " < "));
        binLog.addBinLog(new SqlBin("value", value));
        this.whereLogs.add(binLog);
        this.selfRelation++;
        return this;
    }

    public SqlWhere whereLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " LIKE "));
        // The value is stored between two "%s" tokens, so a value "ab" is held as "%sab%s".
        binLog.addBinLog(new SqlBin("value", "%s" + value + "%s"));
        this.whereLogs.add(binLog);
        this.selfRelation++;
        return this;
    }

    public SqlWhere whereNotLike(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereNotLike.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " NOT LIKE "));
        binLog.addBinLog(new SqlBin("value", "%s" + value + "%s"));
        this.whereLogs.add(binLog);
        this.selfRelation++;
        return this;
    }

    public SqlWhere whereEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " = "));
        binLog.addBinLog(new SqlBin("value", value));
        this.whereLogs.add(binLog);
        this.selfRelation++;
        return this;
    }

    public SqlWhere whereNotEquals(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SqlWhere) ipChange.ipc$dispatch("whereNotEquals.(Ljava/lang/String;Ljava/lang/Object;)Lcom/taobao/selvodor/db/logic/SqlWhere;", new Object[]{this, key, value});
        }
        SqlBinLog binLog = new SqlBinLog();
        binLog.addBinLog(new SqlBin("key", key));
        binLog.addBinLog(new SqlBin("symbol", " <> "));
        binLog.addBinLog(new SqlBin("value", value));
        this.whereLogs.add(binLog);
        this.selfRelation++;
        return this;
    }

    /**
     * Reports whether child group `position` gets its link prefix. It is true unless the child's
     * placeholder was the first entry of whereLogs. Example:
     * whereEquals("a",1).linkOr()...linkEnd() puts the placeholder at index 1, so the child's text
     * is prefixed with " OR ".
     */
    private boolean isAddLink(int position) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isAddLink.(I)Z", new Object[]{this, new Integer(position)})).booleanValue() : this.linkPosition.get(position).intValue() != 0;
    }

    @Override
    public String sql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("sql.()Ljava/lang/String;", new Object[]{this});
        }
        // Renders this node's own lists. Each child renders itself through this same public
        // method, so nested groups are handled recursively.
        return sql(this.whereLogs, this.innerWhereExampleList);
    }

    private String sql(List<SqlBinLog> sqlBinLogs, List<SqlWhere> sqlWheres) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("sql.(Ljava/util/List;Ljava/util/List;)Ljava/lang/String;", new Object[]{this, sqlBinLogs, sqlWheres});
        }
        // First pass: concatenates every entry's own SQL in list order, giving a template that
        // still contains the %s placeholders.
        StringBuilder sql = new StringBuilder();
        for (int index = 0; index < sqlBinLogs.size(); index++) {
            SqlBinLog sqlBinLog = sqlBinLogs.get(index);
            // An entry that is a connector looks at the entry after it; any other entry looks at
            // itself. The key read in either branch is not used.
            if (sqlBinLog.isRelation()) {
                sqlBinLogs.get(index + 1).getKey();
            } else {
                sqlBinLogs.get(index).getKey();
            }
            sql.append(sqlBinLog.sql());
        }
        String finishWhere = sql.toString();
        List<String> exampleList = new ArrayList<>();
        // Second pass: renders each child, including any nested groups inside it, and prefixes the
        // child's link when isAddLink allows.
        for (int index2 = 0; index2 < sqlWheres.size(); index2++) {
            SqlWhere sqlWhere = sqlWheres.get(index2);
            String innerWhere = sqlWhere.sql();
            if (!TextUtils.isEmpty(innerWhere)) {
                StringBuilder sb = new StringBuilder();
                if (isAddLink(index2)) {
                    sb.append(sqlWhere.link);
                }
                sb.append(innerWhere);
                exampleList.add(sb.toString());
            }
        }
        // Placeholders are filled by position, so child i replaces the i-th %s in the template.
        // Format runs only when at least one child text was collected.
        if (exampleList.size() > 0) {
            finishWhere = String.format(finishWhere, exampleList.toArray());
        }
        // Wraps the clause when it joins more than one operand. Example: one condition plus one
        // child gives 1+1=2, so "(a OR b)". A single condition with no child stays bare.
        if (this.selfRelation + sqlWheres.size() > 1) {
            finishWhere = String.format("(%s)", finishWhere);
        }
        // Padding on both sides keeps the text separated from whatever the caller puts around it.
        return " " + finishWhere + " ";
    }
}
