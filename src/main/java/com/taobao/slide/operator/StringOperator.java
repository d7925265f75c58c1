/*
 * Null-aware string comparisons: equals is an exact match and fuzzy is a prefix match.
 */
package com.taobao.slide.operator;

public class StringOperator extends BaseOperator {

	public boolean equals(String value, String exp) {
		if (value == null) {
			// Two nulls count as equal.
			return exp == null;
		}
		return value.equals(exp);
	}

	public boolean equalsNot(String value, String exp) {
		if (value == null) {
			return exp != null;
		}
		return !value.equals(exp);
	}

	public boolean fuzzy(String value, String exp) {
		// A null on either side makes fuzzy false and fuzzyNot true.
		if (value == null || exp == null) {
			return false;
		}
		return value.startsWith(exp);
	}

	public boolean fuzzyNot(String value, String exp) {
		if (value == null || exp == null) {
			return true;
		}
		return !value.startsWith(exp);
	}

}
