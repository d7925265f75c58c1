/*
 * Plain result entry with type and rule descriptors, several descriptive texts, a hit flag, an
 * spuId and an integer level.
 */
package com.taobao.selvodor.business.out;

public class CheckPrescriptionHelperResult {
    public String type;
    public String ruleType;
    public String desc;
    public String detail;
    public String commonName;
    public boolean hit;
    public String riskJudgeDesc;
    public String riskSuggest;
    public String spuId;
    public int level;
    public String ruleName;
}
