/*
 * Carries one drug match info object, passed in through the constructor and kept in a public
 * field.
 */
package com.briretec.consult.event;

import com.briretec.consult.data.RecDrugMatchInfo;

public class RecDrugPromptEvent {
    public RecDrugMatchInfo drugMatchInfo;
    public RecDrugPromptEvent(RecDrugMatchInfo drugMatchInfo) {
        this.drugMatchInfo = drugMatchInfo;
    }
}
