/*
 * Thin view model whose only own behaviour is building a MyQrCodeModel from itself, passed twice,
 * and the construction arguments.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.taobao.selvodor.model.MyQrCodeModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseViewModel;

public class MyQrCodeViewModel extends MVVMBaseViewModel<MyQrCodeModel> {

    public MyQrCodeViewModel(Application application, Bundle arguments) {
        super(application, arguments);
    }

    @Override
    protected MyQrCodeModel produceModel() {
        return new MyQrCodeModel(this, this, getArguments());
    }
}
