/*
 * Enumerates the dictionary kinds a keyword dictionary can be built from. Each kind carries an
 * integer code from 0 to 4, a short name and a description.
 */
package com.alipay.code.search.keyword;

public enum DictType {

    EXACT(0, "Exact", "原始词表"),
    SIM_SHAPE(1, "SimShape", "形近词表"),
    PINYIN(2, "Pinyin", "拼音词表"),
    APPROX_PY(3, "ApproxPinYin", "拼音近音词表"),
    ABBR_PY(4, "AbbrPinYin", "拼音缩写词表");

    private int code;
    private String name;
    private String desc;

    DictType(int code, String name, String desc) {
        this.code = code;
        this.name = name;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans the five constants in order. Any unknown code, such as 7 or -1, falls back to EXACT
     * instead of returning null.
     */
    public static DictType getByCode(int code) {
        for (DictType type : DictType.values()) {
            if (code == type.getCode()) {
                return type;
            }
        }
        return DictType.EXACT;
    }
}
