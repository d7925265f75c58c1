package com.alipay.code.utils.text;

/**
 * Kind of a term: plain text, or a placeholder that stands for a replaced entity.
 */
public enum TermType {
    //文本
    TEXT(0, "文本"),
    //占位符
    PLACEHOLDER(1, "占位符");

    private int code;
    private String name;

    TermType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
