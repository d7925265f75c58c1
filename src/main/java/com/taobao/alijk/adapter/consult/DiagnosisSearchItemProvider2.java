/*
 * Reuses the parent's toggle behaviour for a diagnosis search row and adds a tracking call after
 * it.
 */
package com.taobao.alijk.adapter.consult;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchListItemBinding;
import com.taobao.selvodor.tracking.UTHelper;

/**
 * 诊断词搜索列表的列表单元的构造器，多了UT埋点功能
 *
 */
public class DiagnosisSearchItemProvider2 extends DiagnosisSearchItemProvider {

    @Override
    protected void toggleSelected(DiagnosisItem item, SelvodorDiagnosisSearchListItemBinding binding) {
        // The parent call runs first, so item.selected already holds the new state. Only a change
        // to selected is tracked, with the diagnosis name and code as arguments.
        super.toggleSelected(item, binding);
        if(item.selected){
            UTHelper.trackEventArgs("Page_Add_Diagnosis", "matched_diagnose_item_click", "diagnoseName="+item.diagnoseName, "diagnoseCode="+item.diagnoseCode);
        }
    }

}
