/*
 * List view model whose only own behaviour is building a PayAndPhoneIncomeModel from itself,
 * passed twice, and the construction arguments; list and loading state come from
 * MVVMBaseListViewModel.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.taobao.selvodor.model.PayAndPhoneIncomeModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

public class PayAndPhoneIncomeViewModel extends MVVMBaseListViewModel<PayAndPhoneIncomeModel> {

    public PayAndPhoneIncomeViewModel(Application application, Bundle arguments) {
        super(application, arguments);
    }

    @Override
    protected PayAndPhoneIncomeModel produceModel() {
        return new PayAndPhoneIncomeModel(this, this, getArguments());
    }
}
