/*
 * Assembles a SELECT from the inherited where clause, a column list and an ORDER BY, and adds
 * LIMIT only when paging was set. Pages are numbered from 1, and the default setPage(0, 0) means
 * no LIMIT.
 */
package com.taobao.selvodor.db.logic;

import android.text.TextUtils;

public class SelectQuery<T> extends ConditionQuery {
	private Columns columns = new Columns();
	private OrderBy orderBy = new OrderBy();
	private int page = 0;
	private int pageSize = 0;
	private int offset = 0;

	public Columns getColumns() {
		return columns;
	}

	public OrderBy getOrderBy() {
		return orderBy;
	}
	
	public SelectQuery(Class<T> c) {
		super(c);
	}

	public SelectQuery setPage(int page, int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
		return this;
	}

	private int getPageSize() {
		return pageSize;
	}

	/**
	 * For example, page 3 with size 20 gives offset 40. Page 0 gives a negative offset, which is
	 * clamped to 0, so setPage(0, 1) yields LIMIT 0 , 1.
	 */
	private int computeOffset() {
		offset = (page - 1) * pageSize;
		offset = offset < 0 ? 0 : offset;
		return offset;
	}
	
	

	public SelectQuery orderDesc(String orderby) {
		orderBy.addDescOrder(orderby);
		return this;
	}

	public String toSql() {
		String where = getWhere().toSql();
		String columns = getColumns().toColumnList();
		String order = getOrderBy().toOrderBy();
		// WhereClause.toSql pads its result with spaces even when it is empty, which is why the
		// text is trimmed before deciding whether to write WHERE.
		String selectWhere = TextUtils.isEmpty(where.trim()) ? "" : "WHERE";

		String sql = null;
		if (page == 0 && pageSize == 0) {
			sql = String.format("SELECT %s FROM  %s %s %s %s ", columns,
					getTableName(), selectWhere, where, order);
		} else {
			sql = String.format("SELECT %s FROM %s %s %s %s LIMIT %d , %d",
					columns, getTableName(), selectWhere, where, order, computeOffset(),
					getPageSize());
		}

		return sql;
	}
}
