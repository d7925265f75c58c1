/*
 * Presenter for TagAddPatientActivity that renders rows with TagAddPatientsListProvider and builds
 * a TagAddPatientModel. addPatients hands the work to the model, and the two handle methods pass
 * outcomes straight to the view. The model receives this presenter at construction, so it holds a
 * reference through which those handlers can be reached.
 */
package com.taobao.ecoupon.presenter;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.ecoupon.activity.TagAddPatientActivity;
import com.taobao.ecoupon.adapter.provider.TagAddPatientsListProvider;
import com.taobao.ecoupon.model.TagAddPatientModel;

import java.util.ArrayList;
import java.util.List;

public class TagAddPatientPresenter extends BaseListPresenter<TagAddPatientActivity, TagAddPatientModel> {
    /**
     * When set, each method forwards its call through ipc$dispatch instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;

    public TagAddPatientPresenter(TagAddPatientActivity view, Bundle arguments) {
        super(view, arguments);
    }

    public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        // A new single-element list is built on every call, so callers never share one instance.
        List<Class<? extends IViewProvider>> list = new ArrayList<>();
        list.add(TagAddPatientsListProvider.class);
        return list;
    }

    public TagAddPatientModel produceModel() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TagAddPatientModel) ipChange.ipc$dispatch("produceModel.()Lcom/taobao/ecoupon/model/TagAddPatientModel;", new Object[]{this}) : new TagAddPatientModel(this, this, getArguments());
    }

    public void addPatients() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addPatients.()V", new Object[]{this});
        } else {
            // The presenter does no work of its own here; the model obtained from the base class
            // carries out the add.
            getModel().addPatients();
        }
    }

    public void handleAddPatientsSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleAddPatientsSuccess.()V", new Object[]{this});
        } else {
            getView().handleAddPatientsSuccess();
        }
    }

    public void handleAddPatientsFail(String error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleAddPatientsFail.(Ljava/lang/String;)V", new Object[]{this, error});
        } else {
            // The error string reaches the view unchanged, with no null check or formatting here.
            getView().handleAddPatientsFail(error);
        }
    }
}
