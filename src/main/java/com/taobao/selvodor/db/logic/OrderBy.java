/*
 * Collects ORDER BY items, each a clause of a column key followed by a space-padded direction, and
 * keeps them in the order they were added.
 */
package com.taobao.selvodor.db.logic;

import java.util.ArrayList;
import java.util.List;

public class OrderBy {
	private List<Clause> orders = new ArrayList<Clause>();

	public void addOrder(String orderName, String sortOrder) {
		Clause clause = new Clause();

		SqlBin key = new SqlBin("key", orderName);
		clause.addBin(key);

		SqlBin value = new SqlBin("sql", sortOrder);
		clause.addBin(value);

		orders.add(clause);
	}

	public void addDescOrder(String orderName) {
		this.addOrder(orderName, " DESC ");
	}

	public void addAscOrder(String orderName) {
		this.addOrder(orderName, " ASC ");
	}

	/**
	 * For example, addDescOrder("time") then addAscOrder("id") give " ORDER BY time DESC ,id ASC
	 * ". With no items the result is empty, so callers can append it unconditionally.
	 */
	public String toOrderBy() {
		StringBuilder orderBySql = new StringBuilder();
		if (orders.size() > 0) {
			orderBySql.append(" ORDER BY ");
		}

		for (int i = 0; i < orders.size(); i++) {
			Clause clause = orders.get(i);
			orderBySql.append(clause.toSql());
			if (i != orders.size() - 1) {
				orderBySql.append(",");
			}
		}

		return orderBySql.toString();

	}
}
