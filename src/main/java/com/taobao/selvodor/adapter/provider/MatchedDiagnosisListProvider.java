/*
 * A diagnosis list provider that also logs a click event when a matched diagnosis ends up
 * selected.
 */
package com.taobao.selvodor.adapter.provider;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchListItemBinding;
import com.taobao.selvodor.utHelper.UTHelper;

public class MatchedDiagnosisListProvider extends DiagnosisListProvider {

    @Override
    public void onSelectDiagnose(DiagnosisItem diagnosisItem, SelvodorDiagnosisSearchListItemBinding binding) {
        // The parent runs first, and selected is read afterwards. So an event is logged only if
        // the item is selected once the parent's handling is done, and nothing is logged when it
        // ends up deselected.
        super.onSelectDiagnose(diagnosisItem, binding);
        if (diagnosisItem.selected) {
            UTHelper.ctrlClicked("Page_Add_Diagnosis", "matched_diagnose_item_click",
                    "diagnoseName=" + diagnosisItem.diagnoseName,
                    "diagnoseCode=" + diagnosisItem.diagnoseCode);
        }
    }
}
