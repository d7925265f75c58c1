/*
 * Presenter for the list of patients without a tag. It connects NoTagPatientModel to the
 * ListPresenter base and shows rows through PatientsListAdapter.
 */
package com.taobao.ecoupon.presenter2;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.dr.consult2.PatientsListAdapter;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.ecoupon.activity.NoTagPatientActivity;
import com.taobao.ecoupon.model.NoTagPatientModel;

import java.util.ArrayList;
import java.util.List;

public class NoTagPatientPresenter extends ListPresenter {
    /**
     * Returns newModel's result; the model is constructed with this presenter in both of its first
     * two slots plus getBundle()'s bundle.
     */
    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    public NoTagPatientPresenter(NoTagPatientActivity view, Bundle args) {
        super(view, args);
    }

    /**
     * Registers PatientsListAdapter as the sole view provider for these rows.
     */
    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(PatientsListAdapter.class);
        return providers;
    }

    protected NoTagPatientModel newModel() {
        return new NoTagPatientModel(this, this, getBundle());
    }
}
