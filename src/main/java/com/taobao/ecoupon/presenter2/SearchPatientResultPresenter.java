/*
 * Presenter for patient search results. It wires SearchPatientResultModel into ListPresenter and
 * draws each result with PatientsListAdapter.
 */
package com.taobao.ecoupon.presenter2;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.dr.consult2.PatientsListAdapter;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.ecoupon.activity.SearchPatientResultActivity;
import com.taobao.ecoupon.model.SearchPatientResultModel;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientResultPresenter extends ListPresenter {
    /**
     * Defers to newModel, which builds the model with this presenter passed twice and the bundle
     * from getBundle().
     */
    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    public SearchPatientResultPresenter(SearchPatientResultActivity view, Bundle args) {
        super(view, args);
    }

    /**
     * PatientsListAdapter is the only provider in the returned list, so it renders every search
     * result row.
     */
    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(PatientsListAdapter.class);
        return providers;
    }

    protected SearchPatientResultModel newModel() {
        return new SearchPatientResultModel(this, this, getBundle());
    }
}
