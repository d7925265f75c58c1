/*
 * Presenter for the full patient list. It plugs AllPatientsListModel into the ListPresenter base
 * and renders rows with PatientsListAdapter.
 */
package com.taobao.ecoupon.presenter2;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.dr.consult2.PatientsListAdapter;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.ecoupon.fragment.AllPatientsListFragment;
import com.taobao.ecoupon.model.AllPatientsListModel;

import java.util.ArrayList;
import java.util.List;

public class AllPatientsListPresenter extends ListPresenter {
    /**
     * Hands back the model from newModel; the model receives this presenter for both of its first
     * two arguments, plus the bundle from getBundle().
     */
    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    public AllPatientsListPresenter(AllPatientsListFragment view, Bundle args) {
        super(view, args);
    }

    /**
     * PatientsListAdapter is the only provider class registered here, so it renders every row of
     * this list.
     */
    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(PatientsListAdapter.class);
        return providers;
    }

    protected AllPatientsListModel newModel() {
        return new AllPatientsListModel(this, this, getBundle());
    }
}
