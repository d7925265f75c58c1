/*
 * Holds one administrative division as five strings: code, name, parent code, leaf flag and postal
 * code. DivisionDBHelper builds instances from table rows and saves them back. getRoot supplies a
 * fixed root entry, toNameStringArray extracts names from a list, and compareTo orders divisions
 * by the numeric value of their codes.
 */
package com.tmall.wireless.address.db;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.util.AddrLog;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区划信息实体
 */
public class Division implements Serializable, Comparable<Division> {
    /**
     * Static hook checked first by every method here: when non-null, the call goes to it with a
     * signature string and arguments, and the body is skipped.
     */
    public transient static IpChange $ipChange;
    /** 行政区划代码 */
    public String divisionCode;
    /** 行政区划名称 */
    public String divisionName;
    /** 是否是叶子节点 */
    public String isLeaf;
    /** 父级code */
    public String parent;
    /** 邮编 */
    public String post;

    /**
     * The argument order is name, code, parent, isLeaf, post, which differs from the field order;
     * createDivisionFromCursor passes values in this order.
     */
    public Division(String divisionName, String divisionCode, String parent, String isLeaf,
                    String post) {
        super();
        this.divisionName = divisionName;
        this.isLeaf = isLeaf;
        this.divisionCode = divisionCode;
        this.parent = parent;
        this.post = post;
    }

    public Division() {
    }

    /**
     * 根节点
     */
    public static Division getRoot() {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Division) ipChange.ipc$dispatch("getRoot.()Lcom/tmall/wireless/address/db/Division;", new Object[0]);
        }

        return new Division("", "1", "0", "0", "");
    }


    public static String[] toNameStringArray(List<Division> list) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("toNameStringArray.(Ljava/util/List;)[Ljava/lang/String;", new Object[]{list});
        }

        // The array has the list's size and keeps its order; null names stay null, and a null list
        // or element throws NullPointerException.
        String[] strings = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            Division division = list.get(i);
            strings[i] = division.divisionName;
        }

        return strings;

    }


    @Override
    public String toString() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }

        return "Division Code: " + divisionCode + "; Division Name: " + divisionName;
    }

    @Override
    public int compareTo(Division another) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("compareTo.(Lcom/tmall/wireless/address/db/Division;)I", new Object[]{this, another})).intValue();
        }

        // Codes compare as integers, so 9 sorts before 10 where string order would not; a null or
        // non-numeric code on either side logs and makes them compare equal.
        int currentCode = 0;
        int anotherCode = 0;
        try {
            currentCode = Integer.valueOf(this.divisionCode);
            anotherCode = Integer.valueOf(another.divisionCode);
        } catch (NumberFormatException e) {
            AddrLog.LOGD("Division", e.getMessage());
            return 0;
        }
        // Explicit comparison rather than subtraction cannot overflow; 110000 against 110100 gives
        // -1.
        return currentCode > anotherCode ? 1 : (currentCode < anotherCode) ? -1 : 0;
    }
}
