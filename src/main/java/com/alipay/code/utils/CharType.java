/*
 * Lists nine character categories, each with a code from 0 to 8 and a Chinese label;
 * CharUtils.charType picks one and stringToList copies both values into a CharTerm.
 */
package com.alipay.code.utils;

/**
 * 字符类型
 */
public enum CharType {
    LETTER(0, "字母"),
    NUMBER(1, "数字"),
    ENGLISH_PUNC(2, "英文标点"),
    CHINESE(3, "中文"),
    CHINESE_PUNC(4, "中文标点"),
    JAPANESE(5, "日文"),
    KOREAN(6, "韩文"),
    WHITESPACE(7, "空白字符"),
    OTHER(8, "其他");

    private int code;
    private String label;

    private CharType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

}
