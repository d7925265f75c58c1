/*
 * List view model that marks each loaded diagnosis item as selected or not, and marks whether the
 * selection bar is full. The bar items first come from the selectedDiagnosis JSON argument and
 * later from DiagnosisBarStatusUpdateEvent. updateDataList applies them to freshly loaded data,
 * and updateDiagnosisBar reapplies them to the current list and publishes it again.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.model.DiagnosisCommonlyUsedModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisCommonlyUsedViewModel extends MVVMBaseListViewModel<DiagnosisCommonlyUsedModel> {

    private List<DiagnosisItem> mDiagnosisBarItems;

    public DiagnosisCommonlyUsedViewModel(Application application, Bundle arguments) {
        super(application, arguments);
        // When this is null, updateDataList treats the bar as empty, so no item is selected and
        // none is marked full.
        mDiagnosisBarItems = JSONObject.parseArray(getArguments().getString("selectedDiagnosis"), DiagnosisItem.class);
    }

    @Override
    protected DiagnosisCommonlyUsedModel produceModel() {
        return new DiagnosisCommonlyUsedModel(this, this, getArguments());
    }

    @Override
    public void updateDataList(ArrayList dataList) {
        super.updateDataList(dataList);
        if (dataList == null) return;
        ArrayList dataItems = (ArrayList) getDataList().getValue();
        for (DiagnosisItem item : (ArrayList<DiagnosisItem>) dataItems) {
            // maxCount defaults to 5: with 5 or more bar items every item gets barCountMax true,
            // and with 4 it stays false; contains relies on DiagnosisItem equality.
            int maxCount = getArguments().getInt("maxCount", 5);
            item.maxCount = maxCount;
            item.barCountMax = mDiagnosisBarItems != null && mDiagnosisBarItems.size() >= maxCount;
            item.selected = mDiagnosisBarItems != null && mDiagnosisBarItems.contains(item);
        }
        getDataList().setValue(dataItems);
    }

    public void updateDiagnosisBar(DiagnosisBarStatusUpdateEvent event) {
        mDiagnosisBarItems = event.getList();
        ArrayList dataList = (ArrayList) getDataList().getValue();
        if (dataList != null && event != null) {
            for (DiagnosisItem item : (ArrayList<DiagnosisItem>) dataList) {
                if (item != null) {
                    // Both flags here come from the event rather than from maxCount and contains.
                    item.barCountMax = event.isRecommendMedicineCountMax();
                    item.selected = event.medicineIsExit(item);
                }
            }
        }
        getDataList().setValue(dataList);
    }

}
