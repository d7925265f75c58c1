/*
 * Presenter for picking patients to add to a tag. The activity calls submitPatients to start the
 * add on TagAddPatientModel, and the model reports back through hideProgress or showToast, which
 * forward to the activity.
 */
package com.taobao.ecoupon.presenter2;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.ecoupon.activity.TagAddPatientActivity;
import com.taobao.ecoupon.adapter.home.PatientTagItem;
import com.taobao.ecoupon.model.TagAddPatientModel;

import java.util.ArrayList;
import java.util.List;

public class TagAddPatientPresenter extends ListPresenter {
    /**
     * Builds the model through newModel, passing this presenter twice along with getBundle()'s
     * bundle.
     */
    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    public TagAddPatientPresenter(TagAddPatientActivity view, Bundle args) {
        super(view, args);
    }

    /**
     * Rows are rendered by PatientTagItem, the only provider registered.
     */
    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(PatientTagItem.class);
        return providers;
    }

    protected TagAddPatientModel newModel() {
        return new TagAddPatientModel(this, this, getBundle());
    }

    /**
     * The cast relies on the model being the TagAddPatientModel created in newModel.
     */
    public void submitPatients() {
        ((TagAddPatientModel) getModel()).addPatients();
    }

    /**
     * Despite its name, this method tells the activity the add succeeded by calling
     * onTagAddSuccess.
     */
    public void hideProgress() {
        ((TagAddPatientActivity) getView4()).onTagAddSuccess();
    }

    /**
     * Passes the message to the activity's showAddResult; the cast matches the view type taken by
     * the constructor.
     */
    public void showToast(String msg){
        ((TagAddPatientActivity) getView4()).showAddResult(msg);
    }
}
