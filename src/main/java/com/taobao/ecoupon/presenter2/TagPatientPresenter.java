/*
 * Presenter for the patients under one tag. It wires TagPatientModel into ListPresenter, renders
 * rows with PatientsListAdapter, passes the loaded list data to the activity to show a member
 * count, and forwards patient removal by index to the model.
 */
package com.taobao.ecoupon.presenter2;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.dr.consult2.PatientsListAdapter;
import com.taobao.selvodor.dr.business.out.PatientsListOutData;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.ecoupon.activity.TagPatientActivity;
import com.taobao.ecoupon.model.TagPatientModel;

import java.util.ArrayList;
import java.util.List;

public class TagPatientPresenter extends ListPresenter {
    /**
     * Delegates to newModel, which passes this presenter twice and getBundle()'s bundle to
     * TagPatientModel.
     */
    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    public TagPatientPresenter(TagPatientActivity view, Bundle args) {
        super(view, args);
    }

    /**
     * PatientsListAdapter is the only provider registered for these rows.
     */
    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(PatientsListAdapter.class);
        return providers;
    }

    protected TagPatientModel newModel() {
        return new TagPatientModel(this,this,getBundle());
    }

    /**
     * Hands the loaded output data to the activity's showMemberCount; the cast matches the
     * constructor's view type.
     */
    public void showPatients(PatientsListOutData mOutData) {
        ((TagPatientActivity)getView4()).showMemberCount(mOutData);
    }

    /**
     * Passes the row index to tagRemovePatient on the model created in newModel.
     */
    public void removePatient(int index) {
        ((TagPatientModel)getModel()).tagRemovePatient(index);
    }
}
