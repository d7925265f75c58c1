/*
 * Builds DiagnosisSuggestItem entries from tag results that hold a label and value pair. setResult
 * stores the raw list and rebuilds diagnosisItems, and getListData returns that derived list. Only
 * the label is copied into diagnoseName, and the value is not used. getTotalCount always reports
 * 0.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchPrescribePatientInfoTagSuggestOutData implements ListContract.ListResponse<DiagnosisSuggestItem>, IMTOPDataObject {

    public List<DiagnosisSuggestItem> diagnosisItems;

    public List<SearchPrescribePatientInfoTagSuggestItem> result;

    @Override
    public List<DiagnosisSuggestItem> getListData() {
        return diagnosisItems;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    public static class SearchPrescribePatientInfoTagSuggestItemData {
        public String label;
        public String value;
    }

    public static class SearchPrescribePatientInfoTagSuggestItem {
        public SearchPrescribePatientInfoTagSuggestItemData recmAttrs;
    }

    public void setResult(List<SearchPrescribePatientInfoTagSuggestItem> result) {
        this.result = result;

        // The list is rebuilt on each call, so a null result gives an empty list rather than null.
        diagnosisItems = new ArrayList<>();
        if (result != null) {
            for (SearchPrescribePatientInfoTagSuggestItem item : result) {
                // Null entries and entries without recmAttrs are dropped, so the output can be
                // shorter than result, and it keeps the order of the remaining entries.
                if (item != null && item.recmAttrs != null) {
                    final DiagnosisSuggestItem diagnosisItem = new DiagnosisSuggestItem();
                    if (item.recmAttrs != null) {
                        diagnosisItem.diagnoseName = item.recmAttrs.label;
                    }

                    diagnosisItems.add(diagnosisItem);
                }
            }
        }
    }
}
