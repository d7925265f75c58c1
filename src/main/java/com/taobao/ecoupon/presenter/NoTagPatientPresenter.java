/*
 * Presenter for NoTagPatientActivity that renders its rows with PatientsListProvider. It creates a
 * NoTagPatientModel from itself and the arguments Bundle given at construction.
 */
package com.taobao.ecoupon.presenter;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.dr.adapter.provider.PatientsListProvider;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.ecoupon.activity.NoTagPatientActivity;
import com.taobao.ecoupon.model.NoTagPatientModel;

import java.util.ArrayList;
import java.util.List;

public class NoTagPatientPresenter extends BaseListPresenter<NoTagPatientActivity, NoTagPatientModel> {
    /**
     * When set, each method forwards its call through ipc$dispatch instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;

    public NoTagPatientPresenter(NoTagPatientActivity view, Bundle arguments) {
        super(view, arguments);
    }

    public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        // A new single-element list is built on every call, so callers never share one instance.
        List<Class<? extends IViewProvider>> list = new ArrayList<>();
        list.add(PatientsListProvider.class);
        return list;
    }

    public NoTagPatientModel produceModel() {
        IpChange ipChange = $ipChange;
        // This presenter fills both of the first two constructor slots, followed by the arguments
        // Bundle from the base class.
        return ipChange != null ? (NoTagPatientModel) ipChange.ipc$dispatch("produceModel.()Lcom/taobao/ecoupon/model/NoTagPatientModel;", new Object[]{this}) : new NoTagPatientModel(this, this, getArguments());
    }
}
