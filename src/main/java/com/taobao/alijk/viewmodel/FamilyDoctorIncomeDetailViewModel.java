/*
 * List view model that holds two query filters as LiveData, a month and a category name, both
 * seeded from the selectMonth and categoryName arguments. Each request method stores its new
 * filter, shows loading and asks the model to request again, so every filter change starts one
 * request.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.taobao.selvodor.model.FamilyDoctorIncomeDetailModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

public class FamilyDoctorIncomeDetailViewModel extends MVVMBaseListViewModel<FamilyDoctorIncomeDetailModel> {

    private MutableLiveData<String> mSelectMonth = new MutableLiveData<>();
    private MutableLiveData<String> mCategoryName;

    public FamilyDoctorIncomeDetailViewModel(Application application, Bundle arguments) {
        super(application, arguments);
        mSelectMonth.setValue(getArguments().getString("selectMonth"));
        mCategoryName = new MutableLiveData<>();
        mCategoryName.setValue(getArguments().getString("categoryName"));
    }

    @Override
    protected FamilyDoctorIncomeDetailModel produceModel() {
        return new FamilyDoctorIncomeDetailModel(this, this, getArguments());
    }

    /**
     * Only the month changes; the current category value stays as it is for the new request.
     */
    public void requestSelectMonthIncome(String selectMonth){
        mSelectMonth.setValue(selectMonth);
        mIsShowLoading.setValue(true);
        getModel().request();
    }

    public void requestCategoryIncome(String categoryName){
        mCategoryName.setValue(categoryName);
        mIsShowLoading.setValue(true);
        getModel().request();
    }

    public MutableLiveData<String> getSelectMonth() {
        return mSelectMonth;
    }

    public MutableLiveData<String> getCategoryName() {
        return mCategoryName;
    }
}
