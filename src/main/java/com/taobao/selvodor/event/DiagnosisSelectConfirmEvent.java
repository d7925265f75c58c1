/*
 * Holds a mutable list field. The constructor stores the given list reference itself, not a copy.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.DiagnosisItem;

import java.util.List;

public class DiagnosisSelectConfirmEvent {
    public List<DiagnosisItem> list;

    public DiagnosisSelectConfirmEvent(List<DiagnosisItem> list) {
        this.list = list;
    }
}
