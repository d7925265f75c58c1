package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * RecommendMedicineSearchSuggestList as the server returns it: the suggested keywords (no total
 * count; a full page means more).
 */
public class RecommendMedicineSearchSuggestListOutData implements ListContract.TotalCountHolder<RecommendMedicineSearchSuggestListItem>, IMTOPDataObject, Serializable {
    public List<RecommendMedicineSearchSuggestListItem> result;

    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public List<RecommendMedicineSearchSuggestListItem> getListData() {
        return result;
    }
}
