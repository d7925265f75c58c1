/*
 * Carries one drug-recommendation match record. It bundles the match type, the matched names as a
 * joined string and as a list, bucket and experiment ids, button and description text, the sent
 * text, the result, the time cost, a type string, the recommended flag and the tips configuration.
 * It is filled entirely through the constructor.
 */
package com.briretec.consult.data;

import com.briretec.consult.business.out.RecDrugTipsConfig;

import java.util.List;

public class RecDrugMatchInfo {
    public int matchType;//匹配类型
    public String matchedDrugNames;//匹配药名
    public List<String> drugNameList;
    public String bucket;//分桶标识
    public String experiment;//试验标识
    public String button;
    public String desc;
    public String sendText;//发送文本
    public String result;//发送结果
    public long time_cost;//时间消耗
    public String type;
    public boolean isRecommended;//是否被推荐
    public RecDrugTipsConfig tipsConfig;

    /**
     * Copies each argument into the field of the same name with no checks, so nulls are kept.
     * drugNameList and tipsConfig are stored by reference, and later changes to those objects show
     * through this record.
     */
    public RecDrugMatchInfo(int matchType,
                            String matchedDrugNames,
                            List<String> drugNameList,
                            String bucket,
                            String experiment,
                            String button,
                            String desc,
                            String sendText,
                            String result,
                            long time_cost,
                            String type,
                            boolean isRecommended,
                            RecDrugTipsConfig tipsConfig) {
        this.matchType = matchType;
        this.matchedDrugNames = matchedDrugNames;
        this.drugNameList = drugNameList;
        this.bucket = bucket;
        this.experiment = experiment;
        this.button = button;
        this.desc = desc;
        this.sendText = sendText;
        this.result = result;
        this.time_cost = time_cost;
        this.type = type;
        this.isRecommended = isRecommended;
        this.tipsConfig = tipsConfig;
    }
}
