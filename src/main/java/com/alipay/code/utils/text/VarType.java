/*
 * Labels how each character of a term differs from the original input, with a numeric code and a
 * Chinese display name. TextTerm keeps one label per character, and TextTermUtils.toJSON writes
 * out the names.
 */
package com.alipay.code.utils.text;

public enum VarType {
    //正常字符
    NORMAL(0, "正常"),
    //拆字
    SPLIT_CHAR(1, "拆字"),
    //特殊字符
    SPECIAL_CHAR(2, "特殊字符"),
    //繁体中文
    TRAD_CHAR(3, "繁体中文"),
    //全角字符
    FULL_ANGLE(4, "全角字符"),
    //拼音
    PINYIN(5, "拼音"),
    //拼音数字
    NUM_PINYIN(6, "拼音数字"),
    //间隔文本
    SPACING_TEXT(7, "间隔文本"),
    //表情符号
    EMOJI(8, "表情符号"),
    //数字推理
    INFER_NUM(9, "数字推理");

    private int code;
    private String name;

    VarType(int code, String name) {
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
