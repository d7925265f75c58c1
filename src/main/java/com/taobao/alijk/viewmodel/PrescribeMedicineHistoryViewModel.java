/*
 * List view model that marks each medicine history item as selected or not and marks whether the
 * medicine bar is full. Bar items are parsed from the selectedMedicine JSON argument and later
 * replaced by updateRecommendMedicineBar. updateDataList applies them to newly loaded data, while
 * the event path takes both flags from the event and publishes the current list again.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.model.PrescribeMedicineHistoryModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

import java.util.ArrayList;
import java.util.List;

public class PrescribeMedicineHistoryViewModel extends MVVMBaseListViewModel<PrescribeMedicineHistoryModel> {

    private List<RecommendMedicineListItem> mMedicineBarItems;

    public PrescribeMedicineHistoryViewModel(Application application, Bundle arguments) {
        super(application, arguments);
        // When this is null, updateDataList marks every item unselected and not full.
        mMedicineBarItems = JSONObject.parseArray(getArguments().getString("selectedMedicine"), RecommendMedicineListItem.class);
    }

    @Override
    protected PrescribeMedicineHistoryModel produceModel() {
        return new PrescribeMedicineHistoryModel(this, this, getArguments());
    }

    @Override
    public void updateDataList(ArrayList dataList) {
        super.updateDataList(dataList);
        if (dataList == null) return;
        ArrayList dataItems = (ArrayList) getDataList().getValue();
        for (RecommendMedicineListItem item : (ArrayList<RecommendMedicineListItem>) dataItems) {
            // The limit is fixed at 5: with 5 or more bar items, barCountMax is set on every item,
            // and with 4 it stays false; selection uses RecommendMedicineListItem equality.
            item.barCountMax = mMedicineBarItems != null && mMedicineBarItems.size() >= 5;
            item.selected = mMedicineBarItems != null && mMedicineBarItems.contains(item);
        }
        getDataList().setValue(dataItems);
    }

    public void updateRecommendMedicineBar(MedicineRecommendBarStatusUpdateEvent event) {
        mMedicineBarItems = event.getList();
        ArrayList dataList = (ArrayList) getDataList().getValue();
        if (dataList != null && event != null) {
            for (RecommendMedicineListItem item : (ArrayList<RecommendMedicineListItem>) dataList) {
                if (item != null) {
                    item.barCountMax = event.isRecommendMedicineCountMax();
                    item.selected = event.medicineIsExit(item);
                }
            }
        }
        getDataList().setValue(dataList);
    }

}
