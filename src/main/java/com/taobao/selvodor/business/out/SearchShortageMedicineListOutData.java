/*
 * Response holder that returns its result list unchanged as list data. getTotalCount returns 0 no
 * matter how many items the list contains.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchShortageMedicineListOutData implements ListContract.TotalCountHolder<RecommendMedicineListItem>, IMTOPDataObject {


    public List<RecommendMedicineListItem> result;

    @Override
    public List<RecommendMedicineListItem> getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
