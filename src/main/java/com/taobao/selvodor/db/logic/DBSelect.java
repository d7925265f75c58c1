/*
 * Builds a SQL SELECT string for the table of the given class by combining the inherited WHERE
 * conditions with its own column list, sort order and optional page limit. Callers chain
 * addInclude, setIncludes, orderByAsc, orderByDesc and selectPage, which fill the SqlInclude and
 * SqlOrderBy fields and the paging numbers, then call sql() once everything is set. sql() asks
 * each part for its own SQL fragment and formats them into one statement. When the static
 * $ipChange hook is set, every method hands its call to ipc$dispatch and returns that result
 * instead of running its body.
 */
package com.taobao.selvodor.db.logic;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class DBSelect<T> extends DBWhere implements ToSql {

    public static transient IpChange $ipChange;
    /**
     * Column list for the SELECT clause; sql() reads it through getInclude, and it becomes "*"
     * when no columns were added.
     */
    private SqlInclude include = new SqlInclude();
    /**
     * Sort clause; the orderBy methods append to it in call order, and sql() inserts its fragment
     * after the WHERE part.
     */
    private SqlOrderBy orderBy = new SqlOrderBy();
    /**
     * 1-based page number as passed to selectPage; with pageSize it decides whether sql() adds a
     * LIMIT clause at all, since both being 0 means no paging.
     */
    private int pageIndex = 0;
    private int pageSize = 0;
    /**
     * Row offset for LIMIT; getFrom recomputes it from pageIndex and pageSize on each call, so
     * sql() with paging on never uses a value set earlier.
     */
    private int from = 0;

    public DBSelect(Class<T> tClass) {
        super(tClass);
    }

    public SqlInclude getInclude() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SqlInclude) ipChange.ipc$dispatch("getInclude.()Lcom/taobao/selvodor/db/logic/SqlInclude;", new Object[]{this}) : include;
    }

    public SqlOrderBy getOrderBy() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SqlOrderBy) ipChange.ipc$dispatch("getOrderBy.()Lcom/taobao/selvodor/db/logic/SqlOrderBy;", new Object[]{this}) : orderBy;
    }

    /**
     * @param currentPage page number
     * @param pageSize    number per page
     */
    public DBSelect selectPage(int currentPage, int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBSelect) ipChange.ipc$dispatch("selectPage.(II)Lcom/taobao/selvodor/db/logic/DBSelect;",
                    new Object[]{this, new Integer(currentPage), new Integer(pageSize)});
        }
        // Values are stored as given with no range check; getFrom clamps a negative offset to 0,
        // but a negative pageSize goes into the LIMIT clause unchanged.
        this.pageIndex = currentPage;
        this.pageSize = pageSize;
        return this;
    }


    private int getPageSize() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPageSize.()I", new Object[]{this})).intValue()
                : pageSize;
    }

    private int getFrom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getFrom.()I", new Object[]{this})).intValue();
        }
        // Converts a 1-based page into a row offset: page 3 with 20 rows per page gives (3-1)*20 =
        // 40, so the query skips 40 rows; page 0 or 1 gives a negative or zero result, which the
        // check below turns into 0.
        from = (pageIndex - 1) * pageSize;
        if (from < 0) {
            from = 0;
        }
        return from;
    }

    public void setFrom(int from) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFrom.(I)V", new Object[]{this, new Integer(from)});
        } else {
            this.from = from;
        }
    }

    public DBSelect orderByDesc(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBSelect) ipChange.ipc$dispatch("orderByDesc.(Ljava/lang/String;)Lcom/taobao/selvodor/db/logic/DBSelect;", new Object[]{this, name});
        }
        orderBy.orderByDesc(name);
        return this;
    }

    public DBSelect orderByAsc(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBSelect) ipChange.ipc$dispatch("orderByAsc.(Ljava/lang/String;)Lcom/taobao/selvodor/db/logic/DBSelect;", new Object[]{this, name});
        }
        orderBy.orderByAsc(name);
        return this;
    }

    public DBSelect addInclude(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBSelect) ipChange.ipc$dispatch("addInclude.(Ljava/lang/String;)Lcom/taobao/selvodor/db/logic/DBSelect;", new Object[]{this, name});
        }
        include.addInclude(name);
        return this;
    }

    public DBSelect setIncludeList(List<String> includeS) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBSelect) ipChange.ipc$dispatch("setIncludeList.(Ljava/util/List;)Lcom/taobao/selvodor/db/logic/DBSelect;", new Object[]{this, includeS});
        }
        include.setIncludeList(includeS);
        return this;
    }

    public DBSelect setIncludes(String... includes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBSelect) ipChange.ipc$dispatch("setIncludes.([Ljava/lang/String;)Lcom/taobao/selvodor/db/logic/DBSelect;", new Object[]{this, includes});
        }
        include.setIncludes(includes);
        return this;
    }

    @Override
    public String sql() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("sql.()Ljava/lang/String;", new Object[]{this});
        }
        // Every fragment is built before the template is chosen; the WHERE keyword is dropped when
        // the condition text is empty or only spaces, so a query with no conditions reads "SELECT
        // * FROM table".
        String where = getWhere().sql();
        String include = getInclude().sql();
        String orderBy = getOrderBy().sql();
        String WHERE = "WHERE";
        if (TextUtils.isEmpty(where.trim())) {
            WHERE = "";
        }
        String sql = "SELECT %s FROM  %s %s %s %s ";
        Object[] params = new Object[]{include, getTableName(), WHERE, where, orderBy};
        // LIMIT is added when either paging value is nonzero; for example selectPage(3, 20) yields
        // "LIMIT 40 , 20", while selectPage(0, 10) yields "LIMIT 0 , 10".
        if (pageIndex != 0 || pageSize != 0) {
            sql = "SELECT %s FROM %s %s %s %s LIMIT %d , %d";
            params = new Object[]{include, getTableName(), WHERE, where, orderBy, getFrom(), getPageSize()};
        }
        return String.format(sql, params);
    }
}
