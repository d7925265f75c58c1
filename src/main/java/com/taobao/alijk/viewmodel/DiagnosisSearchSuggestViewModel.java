/*
 * List view model for keyword suggestions. requestSearchSuggest shows loading, stores the keyword
 * in LiveData, empties the current list in place and publishes it, then asks the model to request
 * results for the new keyword.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.taobao.selvodor.model.DiagnosisSearchSuggestModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

import java.util.ArrayList;

public class DiagnosisSearchSuggestViewModel extends MVVMBaseListViewModel<DiagnosisSearchSuggestModel> {

    private MutableLiveData<String> mKeyWord = new MutableLiveData<>();

    public DiagnosisSearchSuggestViewModel(Application application, Bundle arguments) {
        super(application, arguments);
    }

    @Override
    protected DiagnosisSearchSuggestModel produceModel() {
        return new DiagnosisSearchSuggestModel(this, this, getArguments());
    }

    public MutableLiveData<String> getKeyWord() {
        return mKeyWord;
    }

    public void requestSearchSuggest(String keyWord) {
        mIsShowLoading.setValue(true);
        mKeyWord.setValue(keyWord);
        // Clearing and setting the same list again notifies observers with an empty list before
        // new suggestions arrive; if no list exists yet, nothing is published.
        ArrayList dataList = (ArrayList) getDataList().getValue();
        if (dataList != null) {
            dataList.clear();
            getDataList().setValue(dataList);
        }
        getModel().request();
    }
}
