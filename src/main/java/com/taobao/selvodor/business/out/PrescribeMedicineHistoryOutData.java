/*
 * Wraps the prescribed-medicine history MTOP response and exposes result through the mvvm
 * ListContract.ListResponse for list screens.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PrescribeMedicineHistoryOutData implements ListContract.ListResponse<RecommendMedicineListItem>, IMTOPDataObject {

    public List<RecommendMedicineListItem> result;


    @Override
    public List<RecommendMedicineListItem> getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        // Always 0, independent of result; take the count from the size of getListData.
        return 0;
    }
}
