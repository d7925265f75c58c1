/*
 * List view model that marks each commonly used medicine item as selected or not, marks whether
 * the medicine bar is full, and handles deleting an item. The bar contents start from the
 * selectedMedicine JSON argument and are replaced by the event passed to
 * updateRecommendMedicineBar. Deletion shows loading and hands off to the model, and
 * deleteCommonlyUsedMedicineFailed only hides the loading indicator.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.out.CommonlyUsedMedicineItem;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.model.PrescribeMedicineCommonlyUsedModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

import java.util.ArrayList;
import java.util.List;

public class PrescribeMedicineCommonlyUsedViewModel extends MVVMBaseListViewModel<PrescribeMedicineCommonlyUsedModel> {

    private List<RecommendMedicineListItem> mMedicineBarItems;

    public PrescribeMedicineCommonlyUsedViewModel(Application application, Bundle arguments) {
        super(application, arguments);
        mMedicineBarItems = JSONObject.parseArray(getArguments().getString("selectedMedicine"), RecommendMedicineListItem.class);
    }

    @Override
    protected PrescribeMedicineCommonlyUsedModel produceModel() {
        return new PrescribeMedicineCommonlyUsedModel(this, this, getArguments());
    }

    @Override
    public void updateDataList(ArrayList dataList) {
        super.updateDataList(dataList);
        if (dataList == null) return;
        ArrayList dataItems = (ArrayList) getDataList().getValue();
        for (CommonlyUsedMedicineItem item : (ArrayList<CommonlyUsedMedicineItem>) dataItems) {
            // The bar limit is fixed at 5 here: with 5 or more bar items every item is marked
            // full, and with 4 none are. contains compares a CommonlyUsedMedicineItem against
            // RecommendMedicineListItem entries, so matching depends on their equals.
            item.barCountMax = mMedicineBarItems != null && mMedicineBarItems.size() >= 5;
            item.selected = mMedicineBarItems != null && mMedicineBarItems.contains(item);
        }
        getDataList().setValue(dataItems);
    }

    public void updateRecommendMedicineBar(MedicineRecommendBarStatusUpdateEvent event) {
        mMedicineBarItems = event.getList();
        ArrayList dataList = (ArrayList) getDataList().getValue();
        if (dataList != null && event != null) {
            for (CommonlyUsedMedicineItem item : (ArrayList<CommonlyUsedMedicineItem>) dataList) {
                if (item != null) {
                    // Both flags come from the event rather than from the count of 5 and contains.
                    item.barCountMax = event.isRecommendMedicineCountMax();
                    item.selected = event.medicineIsExit(item);
                }
            }
        }
        getDataList().setValue(dataList);
    }

    public void deleteCommonlyUsedMedicine(String medicineId) {
        mIsShowLoading.setValue(true);
        getModel().deleteCommonlyUsedMedicine(medicineId);
    }

    /**
     * Only the loading indicator is reset, and the list is left unchanged.
     */
    public void deleteCommonlyUsedMedicineFailed() {
        mIsShowLoading.setValue(false);
    }

}
