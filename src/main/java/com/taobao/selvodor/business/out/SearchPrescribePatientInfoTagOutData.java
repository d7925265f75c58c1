/*
 * Turns a list of tag results, each holding a label and value pair, into DiagnosisItem entries
 * that the list contract reads. setResult stores the raw list and rebuilds tagItems, so
 * getListData returns null until setResult runs, unless tagItems is assigned directly.
 * getTotalCount always reports 0, whatever the list holds.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchPrescribePatientInfoTagOutData implements ListContract.ListResponse<DiagnosisItem>, IMTOPDataObject {

    public List<DiagnosisItem> tagItems;

    public List<SearchPrescribePatientInfoTagItem> result;

    @Override
    public List<DiagnosisItem> getListData() {
        return tagItems;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    public static class SearchPrescribePatientInfoTagItemData {
        public String label;
        public String value;
    }

    public static class SearchPrescribePatientInfoTagItem {
        public SearchPrescribePatientInfoTagItemData recmAttrs;
    }

    public void setResult(List<SearchPrescribePatientInfoTagItem> result) {
        this.result = result;

        // tagItems is replaced on every call, so a null result yields an empty list rather than
        // null.
        tagItems = new ArrayList<>();
        if (result != null) {
            for (SearchPrescribePatientInfoTagItem item : result) {
                // Null entries are skipped, but an entry whose recmAttrs is null still adds a
                // DiagnosisItem with its fields left unset.
                if (item != null) {
                    final DiagnosisItem diagnosisItem = new DiagnosisItem();
                    if (item.recmAttrs != null) {
                        // The label fills both name fields and the value fills both code fields,
                        // so the two naming schemes always match.
                        diagnosisItem.diagnoseName = item.recmAttrs.label;
                        diagnosisItem.diseName = item.recmAttrs.label;

                        diagnosisItem.diagnoseCode = item.recmAttrs.value;
                        diagnosisItem.diseCode = item.recmAttrs.value;
                    }

                    tagItems.add(diagnosisItem);
                }
            }
        }
    }
}
