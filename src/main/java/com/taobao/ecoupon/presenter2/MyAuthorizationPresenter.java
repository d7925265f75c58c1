/*
 * Presenter for the authorization list screen. It pairs MyAuthorizationModel with
 * AuthorizationProvider rows on top of ListPresenter.
 */
package com.taobao.ecoupon.presenter2;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.ecoupon.activity.MyAuthorizationActivity;
import com.taobao.ecoupon.adapter.home.AuthorizationProvider;
import com.taobao.ecoupon.model.MyAuthorizationModel;

import java.util.ArrayList;
import java.util.List;

public class MyAuthorizationPresenter extends ListPresenter {
    /**
     * Delegates to newModel, so the model built there, with this presenter passed twice and
     * getBundle()'s bundle, is the one the base class gets.
     */
    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    public MyAuthorizationPresenter(MyAuthorizationActivity view, Bundle args) {
        super(view, args);
    }

    /**
     * AuthorizationProvider is the single row provider registered for this list.
     */
    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(AuthorizationProvider.class);
        return providers;
    }

    protected MyAuthorizationModel newModel() {
        return new MyAuthorizationModel(this, this, getBundle());
    }
}
