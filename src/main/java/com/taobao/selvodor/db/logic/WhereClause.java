/*
 * Builds a WHERE condition as a flat list of clauses. Each comparison is a key, an operator and a
 * value, and the and/or methods first insert an AND or OR relation clause unless the list is
 * empty. toSql concatenates the clauses and fills any %s placeholders in the result with the
 * rendered nested where clauses. It wraps the text in parentheses when it holds more than one
 * condition, so the result can be embedded in a larger condition.
 */
package com.taobao.selvodor.db.logic;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WhereClause {
	
	private List<Clause> parts = new ArrayList<Clause>();
	/**
	 * Nested conditions; entry i pairs with entry i of relationFlags.
	 */
	private List<WhereClause> nested = new ArrayList<WhereClause>();
	/**
	 * Joining text written before this clause when another clause renders it as a nested part.
	 */
	private String connector;
	/**
	 * Counts comparisons only, since addSql does not add to it; together with nested.size() it
	 * decides the parentheses.
	 */
	private int count = 0;
	
	/**
	 * Records, for each addSql call, how many clauses existed before it; 0 means that snippet came
	 * first.
	 */
	private List<Integer> relationFlags = new ArrayList<Integer>();
	

	public WhereClause andGreater(String key, Object v) {
		// Skipping the relation for the first condition keeps the output from starting with AND;
		// the other and/or methods follow the same rule.
		if (parts.size() > 0) {
			parts.add(new Clause("relation", " AND "));
		}
		return  whereGreater(key, v);
	}
	
	public WhereClause andGreaterEqual(String key, Object v) {
		if (parts.size() > 0) {
			parts.add(new Clause("relation", " AND "));
		}
		return  whereGreaterEqual(key, v);
	}
	
	public WhereClause andLessEqual(String key, Object v) {
		if (parts.size() > 0) {
			parts.add(new Clause("relation", " AND "));
		}
		return  whereLessEqual(key, v);
	}
	
	public WhereClause andLess(String key, Object v) {
		if (parts.size() > 0) {
			parts.add(new Clause("relation", " AND "));
		}
		return  whereLess(key, v);
	}
	
	public WhereClause andEqual(String key, Object v) {
		if (parts.size() > 0) {
			parts.add(new Clause("relation", " AND "));
		}
		return   whereEqual(key, v);
	}
	
	public WhereClause andNotEqual(String key, Object v) {
		if (parts.size() > 0) {
			parts.add(new Clause("relation", " AND "));
		}
		return  whereNotEqual(key, v);
	}
	
	public WhereClause orEqual(String key, Object v) {
		if (parts.size() > 0) {
			parts.add(new Clause("relation", " OR "));
		}
		return  whereEqual(key, v);
	}
	
	/**
	 * The snippet goes in raw, with no relation clause, so it must carry its own joining word;
	 * buildWhere fills any %s in it with a nested condition.
	 */
	public void addSql(final String sql) {
		this.relationFlags.add(parts.size());
		parts.add(new Clause("sql", sql));
	}

	public WhereClause whereGreater(String key, Object v ) {
		// For example, whereGreater("age", 18) adds age > 18; a String value would be quoted, with
		// its quotes doubled, by Clause.toSql.
		Clause clause = new Clause();

		SqlBin param1 = new SqlBin("key", key);
		clause.addBin(param1);

		SqlBin param2 = new SqlBin("symbol", " > ");
		clause.addBin(param2);

		SqlBin param3 = new SqlBin("value", v);
		clause.addBin(param3);

		parts.add(clause);

		count++;

		return this;
	}
	
	public WhereClause whereGreaterEqual(String key, Object v ) {
		Clause clause = new Clause();

		SqlBin param1 = new SqlBin("key", key);
		clause.addBin(param1);

		SqlBin param2 = new SqlBin("symbol", " >= ");
		clause.addBin(param2);

		SqlBin param3 = new SqlBin("value", v);
		clause.addBin(param3);

		parts.add(clause);

		count++;

		return this;
	}
	
	
	public WhereClause whereLessEqual(String key, Object v ) {
		Clause clause = new Clause();

		SqlBin param1 = new SqlBin("key", key);
		clause.addBin(param1);

		SqlBin param2 = new SqlBin("symbol", " <= ");
		clause.addBin(param2);

		SqlBin param3 = new SqlBin("value", v);
		clause.addBin(param3);

		parts.add(clause);

		count++;

		return this;
	}
	
	
	public WhereClause whereLess(String key, Object v ) {
		Clause clause = new Clause();

		SqlBin param1 = new SqlBin("key", key);
		clause.addBin(param1);

		SqlBin param2 = new SqlBin("symbol", " < ");
		clause.addBin(param2);

		SqlBin param3 = new SqlBin("value", v);
		clause.addBin(param3);

		parts.add(clause);

		count++;

		return this;
	}

	public WhereClause whereEqual(String key, Object v) {
		Clause clause = new Clause();

		SqlBin param1 = new SqlBin("key", key);
		clause.addBin(param1);

		SqlBin param2 = new SqlBin("symbol", " = ");
		clause.addBin(param2);

		SqlBin param3 = new SqlBin("value", v);
		clause.addBin(param3);

		parts.add(clause);

		count++;

		return this;
	}
	
	public WhereClause whereNotEqual(String key, Object v) {
		Clause clause = new Clause();

		SqlBin param1 = new SqlBin("key", key);
		clause.addBin(param1);

		SqlBin param2 = new SqlBin("symbol", " <> ");
		clause.addBin(param2);

		SqlBin param3 = new SqlBin("value", v);
		clause.addBin(param3);

		parts.add(clause);

		count++;

		return this;
	}
	
	/**
	 * Each nested clause needs a matching addSql call. Its connector is written only when that
	 * snippet was not the first clause.
	 */
	private boolean hasRelation(int index) {
		int flag = relationFlags.get(index);
		if (flag == 0) {
			return false;
		}
		return true;
	}
	
	
	public String toSql() {
	       return   buildWhere(parts, nested);
	}
	
	private String buildWhere(List<Clause> parts, List<WhereClause> nested) {
		StringBuilder sql = new StringBuilder();
		
		for (int i = 0; i < parts.size(); i++) {
			Clause clause = parts.get(i);
			String key = null;
			if(clause.isRelation() ){
			    key = parts.get(i+ 1).getKey();
			} else {
				key = parts.get(i).getKey();
			}
			
			sql.append(clause.toSql());
		}
		
		String where = sql.toString();

		List<String> nestedWheres = new ArrayList<String>();
		for (int i = 0; i < nested.size(); i++) {
			WhereClause n = nested.get(i);
			String v = n.toSql();
			if (!TextUtils.isEmpty(v)) {
				StringBuilder nestedWhere = new StringBuilder();
				if (this.hasRelation(i)) {
				
				nestedWhere.append(n.connector);
				}
				nestedWhere.append(v);
				
				nestedWheres.add(nestedWhere.toString());
			}
		}

		// nested conditions fill the format placeholders of the flat part
		if (nestedWheres.size() > 0) {
			where = String.format(where, nestedWheres.toArray());
			
		}
		
		
		// For example, andEqual("a", 1).andEqual("b", "x") gives a = 1 AND b = 'x' with count 2,
		// so it is bracketed; a single condition stays bare.
		String bracket = String.format("(%s)", where);

		where = this.count + nested.size() > 1 ? bracket : where;
		
		where =  " " + where + " ";
		// The padding lets the result sit between keywords, and an empty condition yields two
		// spaces, which SelectQuery detects with trim.
		return where;
	}

}
