/*
 * Exposes a RecommendMedicineListItem list from the response as RecommendMedicineHistoryListItem
 * entries for the MVP ListContract.TotalCountHolder. getTotalCount returns the server's totalCount
 * field, while getListData builds a new list of wrappers on each call.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfirmedMedicineHistoryListOutData implements ListContract.TotalCountHolder<RecommendMedicineHistoryListItem>, IMTOPDataObject {
    public int totalCount;
    public List<RecommendMedicineListItem> result;

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public List<RecommendMedicineHistoryListItem> getListData() {
        List<RecommendMedicineHistoryListItem> list = new ArrayList<>();
        // Requires result to be non-null; a null result throws NullPointerException when the loop
        // starts.
        for (RecommendMedicineListItem listItem : result) {
            RecommendMedicineHistoryListItem historyListItem = new RecommendMedicineHistoryListItem();
            historyListItem.createTime = System.currentTimeMillis();//确认处方列表返回时间
            historyListItem.item = listItem;
            list.add(historyListItem);
        }
        return list;
    }
}
