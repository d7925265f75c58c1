// Stand-in for the rule-delivery SDK's base operator. An operator gives its own exact match;
// "in" tests it against each comma-separated item of exp, the negations follow, an operator with
// no prefix form matches no prefix rule, and the order tests compare the two as numbers (false
// when either is no number).
package com.taobao.slide.operator;

public abstract class BaseOperator implements Operator {
    public boolean in(String value, String exp) {
        if (exp == null) {
            return false;
        }
        for (String item : exp.split(",")) {
            if (equals(value, item.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean notIn(String value, String exp) {
        return !in(value, exp);
    }

    public boolean equalsNot(String value, String exp) {
        return !equals(value, exp);
    }

    public boolean fuzzy(String value, String exp) {
        return false;
    }

    public boolean fuzzyNot(String value, String exp) {
        return !fuzzy(value, exp);
    }

    public boolean greaterEquals(String value, String exp) {
        Integer c = compare(value, exp);
        return c != null && c >= 0;
    }

    public boolean greater(String value, String exp) {
        Integer c = compare(value, exp);
        return c != null && c > 0;
    }

    public boolean lessEquals(String value, String exp) {
        Integer c = compare(value, exp);
        return c != null && c <= 0;
    }

    public boolean less(String value, String exp) {
        Integer c = compare(value, exp);
        return c != null && c < 0;
    }

    private static Integer compare(String value, String exp) {
        try {
            return Double.compare(Double.parseDouble(value.trim()), Double.parseDouble(exp.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
