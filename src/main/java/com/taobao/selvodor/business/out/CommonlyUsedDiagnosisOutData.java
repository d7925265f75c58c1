/*
 * Adapts a DiagnosisItem list response to the MVVM ListContract.ListResponse interface.
 * getListData returns result as is, which may be null, and getTotalCount is fixed at 0 whatever
 * the list holds.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonlyUsedDiagnosisOutData implements ListContract.ListResponse<DiagnosisItem>, IMTOPDataObject {
    public List<DiagnosisItem> result;

    @Override
    public List<DiagnosisItem> getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
