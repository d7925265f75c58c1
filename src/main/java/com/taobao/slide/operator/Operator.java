package com.taobao.slide.operator;

/**
 * Comparisons that each take a value and an expression string and report whether the value
 * satisfies it; each implementation decides how to read the expression.
 */
public interface Operator {
	boolean in(String value, String exp);
	boolean notIn(String value, String exp);
	boolean equals(String value, String exp);
	boolean equalsNot(String value, String exp);
	boolean fuzzy(String value,String exp);
	boolean fuzzyNot(String value,String exp);
	boolean greaterEquals(String value, String exp);
	boolean greater(String value, String exp);
	boolean lessEquals(String value, String exp);
	boolean less(String value, String exp);
}
