/*
 * List view model for searching diagnosis items and marking them against the selection bar.
 * searchDiagnosis stores the keyword, shows loading, empties the current list and starts a model
 * request. updateDataList then marks each loaded item as selected and marks whether the bar is
 * full, using the bar items parsed from the selectedDiagnosis argument or, after
 * updateDiagnosisBar, the items carried by the event.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.model.DiagnosisSearchModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisSearchViewModel extends MVVMBaseListViewModel<DiagnosisSearchModel> {

    private MutableLiveData<String> mKeyWord = new MutableLiveData<>();
    private List<DiagnosisItem> mDiagnosisBarItems;


    public DiagnosisSearchViewModel(Application application, Bundle arguments) {
        super(application, arguments);
        // When this is null, updateDataList leaves every item unselected and not marked full.
        mDiagnosisBarItems = JSONObject.parseArray(getArguments().getString("selectedDiagnosis"), DiagnosisItem.class);
    }

    @Override
    protected DiagnosisSearchModel produceModel() {
        return new DiagnosisSearchModel(this, this, getArguments());
    }

    public MutableLiveData<String> getKeyWord() {
        return mKeyWord;
    }

    @Override
    public void updateDataList(ArrayList dataList) {
        super.updateDataList(dataList);
        if (dataList == null) return;
        ArrayList dataItems = (ArrayList) getDataList().getValue();
        for (DiagnosisItem item : (ArrayList<DiagnosisItem>) dataItems) {
            // maxCount defaults to 5: with 5 or more bar items, barCountMax is true on every item,
            // and with 4 it is false; contains uses DiagnosisItem equality.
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
                    // The event's own flags replace the maxCount and contains checks used in
                    // updateDataList.
                    item.barCountMax = event.isRecommendMedicineCountMax();
                    item.selected = event.medicineIsExit(item);
                }
            }
        }
        getDataList().setValue(dataList);
    }

    public void searchDiagnosis(String keyWord) {
        mIsShowLoading.setValue(true);
        mKeyWord.setValue(keyWord);
        // The existing list is cleared in place and published again, so observers see an empty
        // result while the request runs.
        ArrayList dataList = (ArrayList) getDataList().getValue();
        if (dataList != null) {
            dataList.clear();
            getDataList().setValue(dataList);
        }
        getModel().request();
    }

}
