/*
 * List view model whose only own behaviour is building a ConsultPrescriptionModel from itself,
 * passed twice, and the construction arguments; list and loading state come from
 * MVVMBaseListViewModel.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.taobao.selvodor.model.ConsultPrescriptionModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseListViewModel;

public class ConsultPrescriptionViewModel extends MVVMBaseListViewModel<ConsultPrescriptionModel> {

    public ConsultPrescriptionViewModel(Application application, Bundle arguments) {
        super(application, arguments);
    }

    @Override
    protected ConsultPrescriptionModel produceModel() {
        return new ConsultPrescriptionModel(this, this, getArguments());
    }
}
