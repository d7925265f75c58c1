/*
 * View model for a phone-consultation list that supplies a ConsultPhoneListModel to
 * MVVMBaseListViewModel.
 */
package com.taobao.selvodor.presenter;

import android.app.Application;
import android.os.Bundle;

import com.taobao.selvodor.model.ConsultPhoneListModel;
import com.taobao.selvodor.mvvm.contract.MvvmContract;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

public class ConsultPhoneListViewModel extends MVVMBaseListViewModel {

    public static final String TAG = "ConsultPhoneListViewModel";

    public ConsultPhoneListViewModel(Application application, Bundle argument) {
        super(application, argument);
    }

    /**
     * Delegates to createModel so a subclass can swap the model. This view model fills both of the
     * model's first two parameters, along with its arguments bundle.
     */
    @Override
    protected ConsultPhoneListModel produceModel() {
        return createModel();
    }

    protected ConsultPhoneListModel createModel() {
        return new ConsultPhoneListModel(this, this, getArguments());
    }
}
