/*
 * Compares client and server strings for exact and prefix matches, together with their negations.
 * Each method first forwards to the static IpChange hook when one is set. Null is handled
 * explicitly, so equalsNot is always the opposite of equals and fuzzyNot is always the opposite of
 * fuzzy.
 */
package com.taobao.slide.compare;

import com.android.alibaba.ip.runtime.IpChange;

public class StringCompare extends DefCompare {
    public static transient IpChange $ipChange;

    @Override
    public boolean equals(String clientVal, String serverVal) {
        final IpChange $ipChange = StringCompare.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { this, clientVal, serverVal })).booleanValue();
        }
        // Two nulls count as equal, while a null client against a non-null server does not.
        if (clientVal == null) {
            return serverVal == null;
        }
        return clientVal.equals(serverVal);
    }

    @Override
    public boolean equalsNot(String clientVal, String serverVal) {
        final IpChange $ipChange = StringCompare.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("equalsNot.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { this, clientVal, serverVal })).booleanValue();
        }
        // Mirrors equals: a null client differs only from a non-null server.
        if (clientVal == null) {
            return serverVal != null;
        }
        return !clientVal.equals(serverVal);
    }

    /**
     * A prefix test in which the server value must start the client value, so "abc" matches "ab"
     * but not "bc".
     */
    @Override
    public boolean fuzzy(String clientVal, String serverVal) {
        final IpChange $ipChange = StringCompare.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("fuzzy.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { this, clientVal, serverVal })).booleanValue();
        }
        // Null on either side never matches.
        if (clientVal == null || serverVal == null) {
            return false;
        }
        return clientVal.startsWith(serverVal);
    }

    @Override
    public boolean fuzzyNot(String clientVal, String serverVal) {
        final IpChange $ipChange = StringCompare.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("fuzzyNot.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { this, clientVal, serverVal })).booleanValue();
        }
        // Null on either side counts as not matching, the exact opposite of fuzzy returning false.
        if (clientVal == null || serverVal == null) {
            return true;
        }
        // An empty server value is a prefix of every client string, so here it yields false.
        if (clientVal.startsWith(serverVal)) {
            return false;
        }
        return true;
    }
}
