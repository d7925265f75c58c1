package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * RecommendMedicineList as the server returns it: a page of medicines and the total count (0 when
 * the answer gives none).
 */
public class RecommendMedicineListOutData implements ListContract.TotalCountHolder<RecommendMedicineListItem>, IMTOPDataObject, Serializable {
    public int totalCount;

    public List<RecommendMedicineListItem> result;

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public List<RecommendMedicineListItem> getListData() {
        return result;
    }
}
