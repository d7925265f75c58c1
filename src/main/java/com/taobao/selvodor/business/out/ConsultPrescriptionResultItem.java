/*
 * Holds one prescription with its diagnoses, drug lines, status and creation data. Through
 * ViewProviderSupplier, isHistoryItem chooses which ViewProvider draws the row. VALID and INVALID
 * are integer status codes, while the status field rxType is held as a string.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.consult.PrescriptionListItemProvider;
import com.taobao.alijk.adapter.consult.PrescriptionNewItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ConsultPrescriptionResultItem implements ViewProviderSupplier, Serializable {
    //处方有效
    public static final int VALID = 1;
    //处方无效
    public static final int INVALID = 2;
    public long reportDateTime;
    //诊断对象数组
    public List<DiagnosisItem> diagnoseList;

    //用药对象
    public List<ConsultPrescriptionDrugListItem> drugList;

    //处方状态文案
    public String statusName;
    //处方状态
    public String rxType;

    public String rxNo;
    public String gmtCreate;

    public String templateId;
    public String saveSpKey;

    public Date sendPrescriptionTime; //创建处方时间

    /**
     * Stays false unless set, so a row defaults to the new-prescription provider.
     */
    public boolean isHistoryItem;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        // Chooses the provider on each call. If isHistoryItem changes, the row must be rebound for
        // the other layout to apply.
        if (isHistoryItem) {
            return PrescriptionListItemProvider.class;
        } else {
            return PrescriptionNewItemProvider.class;
        }
    }

}
