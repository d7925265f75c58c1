/*
 * Enumerates the ways a keyword can be hit: exact, similar shape, homophone, approximant, pinyin
 * homophone, pinyin approximant and pinyin abbreviation. Each constant carries an integer code, an
 * English name and a Chinese description. A static map is filled once when the class loads, so
 * getByCode can turn a stored code back into its constant.
 */
package com.alipay.code.search;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 关键词命中类型.
 * 
 * @see com.alipay.code.search.keyword.KeywordDictInChar
 * @see com.alipay.code.search.keyword.KeywordDictInPinyin
 */
@SuppressWarnings("all")
public enum KeywordMatchType {

    EXACT(0, "ExactMatch", "精确匹配"), //
    SHAPE(1, "MatchedBySimShape", "形近字匹配"), //
    HOMOPHONE(2, "MatchedByHomophone", "同音匹配"), //
    APPROXIMANT(3, "MatchedByApproximant", "近音匹配"), //

    HOMOPHONE_PY(4, "MatchedByHomophonePY", "拼音的同音匹配"), //
    APPROXIMANT_PY(5, "MatchedByApproximantPY", "拼音的近音匹配"),

    ABBR(6, "MatchedByAbbr", "拼音缩写匹配"), //
    ;

    /**
     * Keyed by each constant's code. It is a synchronized wrapper around a HashMap.
     */
    private static final Map<Integer, KeywordMatchType> mappings = Collections
                                                               .synchronizedMap(new HashMap<Integer, KeywordMatchType>());

    private int                                         code;

    private String                                      name;

    private String                                      desc;

    static {
        // Runs after every constant exists. The seven codes 0 to 6 are distinct, so each constant
        // gets its own entry and none is overwritten.
        for (KeywordMatchType type : values()) {
            mappings.put(type.getCode(), type);
        }
    }

    /**
     * Returns null for a code that has no constant, such as 7 or -1.
     */
    public static KeywordMatchType getByCode(int code){
        return mappings.get(code);
    }

    private KeywordMatchType(int code, String name, String desc){
        this.code = code;
        this.name = name;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    /**
     * The map keeps the code read when the class loaded, so a later setCode does not change the
     * key under which getByCode finds this constant.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
