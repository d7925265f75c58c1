// Stand-in for the rule-delivery SDK's base comparison of a client value with a rule's value.
// A comparison gives its own exact match; the negations follow from it, and a value with no
// prefix form matches no prefix rule.
package com.taobao.slide.compare;

public abstract class DefCompare {
    public abstract boolean equals(String clientVal, String serverVal);

    public boolean equalsNot(String clientVal, String serverVal) {
        return !equals(clientVal, serverVal);
    }

    public boolean fuzzy(String clientVal, String serverVal) {
        return false;
    }

    public boolean fuzzyNot(String clientVal, String serverVal) {
        return !fuzzy(clientVal, serverVal);
    }
}
