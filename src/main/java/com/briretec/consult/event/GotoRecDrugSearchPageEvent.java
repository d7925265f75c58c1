/*
 * Pairs a source type string with a drug name, both filled by the constructor.
 */
package com.briretec.consult.event;

public class GotoRecDrugSearchPageEvent {
    /**
     * 来源标识
     */
    public String type;
    public String drugName;
    public GotoRecDrugSearchPageEvent(String type, String drugName) {
        this.drugName = drugName;
        this.type = type;
    }
}
