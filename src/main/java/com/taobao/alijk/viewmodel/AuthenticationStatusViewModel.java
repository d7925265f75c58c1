/*
 * Thin view model whose only own behaviour is building an AuthenticationStatusModel from itself,
 * passed twice, and the construction arguments; other state and requests come from
 * MVVMBaseViewModel.
 */
package com.taobao.alijk.viewmodel;

import android.app.Application;
import android.os.Bundle;

import com.taobao.selvodor.model.AuthenticationStatusModel;
import com.taobao.selvodor.mvvm.viewmodel.MVVMBaseViewModel;

public class AuthenticationStatusViewModel extends MVVMBaseViewModel<AuthenticationStatusModel> {

    public AuthenticationStatusViewModel(Application application, Bundle arguments) {
        super(application, arguments);
    }

    @Override
    protected AuthenticationStatusModel produceModel() {
        return new AuthenticationStatusModel(this, this, getArguments());
    }
}
