/*
 * List view model that keeps the selected month as LiveData, first set from the billCycle argument
 * passed through YearMonthUtils.formatYearMonth. requestSelectMonthIncome replaces the month,
 * shows loading and asks the model to request again.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.taobao.selvodor.model.FamilyDoctorIncomeModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;
import com.taobao.selvodor.utils.YearMonthUtils;

public class FamilyDoctorIncomeViewModel extends MVVMBaseListViewModel<FamilyDoctorIncomeModel> {

    private MutableLiveData<String> mSelectMonth = new MutableLiveData<>();

    public FamilyDoctorIncomeViewModel(Application application, Bundle arguments) {
        super(application, arguments);
        mSelectMonth.setValue(YearMonthUtils.formatYearMonth(getArguments().getString("billCycle")));
    }

    @Override
    protected FamilyDoctorIncomeModel produceModel() {
        return new FamilyDoctorIncomeModel(this, this, getArguments());
    }

    public void requestSelectMonthIncome(String selectMonth){
        // The month is stored before request() is called, so getSelectMonth() already holds it
        // when the request starts.
        mSelectMonth.setValue(selectMonth);
        mIsShowLoading.setValue(true);
        getModel().request();
    }

    public MutableLiveData<String> getSelectMonth() {
        return mSelectMonth;
    }
}
