/*
 * Result of a drug-name match: the match type, the count found, and the names both joined into one
 * string and as a list.
 */
package com.briretec.consult.data;

import java.util.List;

public class RecDrugMatchResult {
    public int matchType;//匹配类型
    public int findCount;//匹配药名的数量

    public String drugNamesStr;//匹配的药名（拼接字符串）
    public List<String> drugNameList;//匹配的药名

    /**
     * Sets only findCount. new RecDrugMatchResult(0) leaves matchType at 0 and drugNamesStr and
     * drugNameList null.
     */
    public RecDrugMatchResult(int findCount) {
        this.findCount = findCount;
    }

    public RecDrugMatchResult(int findCount, int matchType, String drugNamesStr, List<String> drugNameList) {
        this.findCount = findCount;
        this.matchType = matchType;
        this.drugNamesStr = drugNamesStr;
        this.drugNameList = drugNameList;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", for example drugNamesStr='null'.
        return "RecDrugMatchResult{" +
                "matchType=" + matchType +
                ", findCount=" + findCount +
                ", drugNamesStr='" + drugNamesStr + '\'' +
                ", drugNameList=" + drugNameList +
                '}';
    }
}
