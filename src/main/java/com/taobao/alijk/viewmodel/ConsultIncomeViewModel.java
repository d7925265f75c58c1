/*
 * List view model that holds the selected year-month and an amount result as LiveData next to the
 * base list state. The month starts at YearMonthUtils.currentYearMonth(). requestSelectMonthIncome
 * stores a new month, shows loading and asks the model to request again, and setAmount publishes
 * the amount for observers.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.taobao.selvodor.business.out.ConsultIncomeAmountOutData;
import com.taobao.selvodor.model.ConsultIncomeModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;
import com.taobao.selvodor.utils.YearMonthUtils;

public class ConsultIncomeViewModel extends MVVMBaseListViewModel<ConsultIncomeModel> {

    private MutableLiveData<String> mSelectMonth = new MutableLiveData<>();
    private MutableLiveData<ConsultIncomeAmountOutData> mAmount;

    public ConsultIncomeViewModel(Application application, Bundle arguments) {
        super(application, arguments);
        mSelectMonth.setValue(YearMonthUtils.currentYearMonth());
        mAmount = new MutableLiveData<>();
    }

    @Override
    protected ConsultIncomeModel produceModel() {
        return new ConsultIncomeModel(this, this, getArguments());
    }

    /**
     * The month is stored before request() is called, so anything that reads getSelectMonth()
     * during the request already sees the new month.
     */
    public void requestSelectMonthIncome(String selectMonth){
        mSelectMonth.setValue(selectMonth);
        mIsShowLoading.setValue(true);
        getModel().request();
    }

    public MutableLiveData<String> getSelectMonth() {
        return mSelectMonth;
    }

    public MutableLiveData<ConsultIncomeAmountOutData> getAmount() {
        return mAmount;
    }

    public void setAmount(ConsultIncomeAmountOutData amount) {
        this.mAmount.setValue(amount);
    }
}
