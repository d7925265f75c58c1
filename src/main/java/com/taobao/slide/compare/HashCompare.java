/*
 * Decides whether a client value falls in a hash bucket range described by the server value. The
 * client string is hashed with CommonUtil.hash, reduced modulo the first number, and the remainder
 * is checked against an inclusive lower and upper bound.
 */
package com.taobao.slide.compare;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.slide.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashCompare extends DefCompare {
    public static transient IpChange $ipChange;

    /**
     * Matches each run of decimal digits, so any non-digit characters can separate the three
     * numbers in the server expression.
     */
    private static Pattern p = Pattern.compile("\\d+");

    @Override
    public boolean equals(String clientVal, String serverVal) {
        // When a hook is installed, the call and its arguments are forwarded to it and its result
        // is returned instead.
        final IpChange $ipChange = HashCompare.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { this, clientVal, serverVal})).booleanValue();
        }
        // serverVal holds three numbers: modulus, lower bound and upper bound
        Matcher m = p.matcher(serverVal);
        List<Integer> algoList = new ArrayList<Integer>();
        // For example, "100,0,49" yields [100, 0, 49].
        while (m.find()) {
            String algo = m.group();
            algoList.add(Integer.parseInt(algo));
        }
        // Any count other than three, including none, raises the exception below. A digit run too
        // large for an int makes parseInt throw first, and a modulus of 0 makes the remainder
        // throw ArithmeticException.
        if (algoList.size() == 3) {
            long value = CommonUtil.hash(clientVal) % algoList.get(0);
            // Both bounds are inclusive, so with [100, 0, 49] a remainder of 49 matches and 50
            // does not.
            if (value < algoList.get(1) || value > algoList.get(2)) {
                return false;
            } else {
                return true;
            }
        } else
            throw new IllegalArgumentException("did_hash exp format is illegal");
    }
}
