/*
 * Holds one character of a string with its offset, a pseudo index, and the type code and label
 * assigned to it. CharUtils.stringToList creates one per char and fills type and label from a
 * CharType; the object stays mutable afterwards.
 */
package com.alipay.code.utils;

import java.io.Serializable;

public class CharTerm implements Serializable {

    /**
     * 字
     */
    private char name;

    /**
     * 下标
     */
    private int index;

    /**
     * 逻辑下标
     */
    private int pseudoIndex;

    /**
     * 字的类型（见枚举类）
     */
    private int type;

    /**
     * 字的类型标签
     */
    private String label;

    public CharTerm(char name, int index) {
        this.name = name;
        this.index = index;
        // Type starts at -1 and label at null, a pair no CharType constant uses, so an
        // unclassified term can be told apart from a classified one.
        this.pseudoIndex = 0;
        this.type = -1;
        this.label = null;
    }

    public char getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public int getPseudoIndex() {
        return pseudoIndex;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setName(char name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPseudoIndex(int pseudoIndex) {
        this.pseudoIndex = pseudoIndex;
    }

    public void setType(int type, String label) {
        this.type = type;
        this.label = label;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For 'a' at index 3 this gives "a:3"; type and label are left out.
        sb.append(name).append(":").append(index);
        return sb.toString();
    }
}
