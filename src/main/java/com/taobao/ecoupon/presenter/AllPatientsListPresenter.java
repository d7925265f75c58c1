/*
 * Presenter for AllPatientsListFragment that tells BaseListPresenter to render rows with
 * PatientsListProvider. It creates its AllPatientsListModel from itself and the arguments Bundle
 * given at construction.
 */
package com.taobao.ecoupon.presenter;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.dr.adapter.provider.PatientsListProvider;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.ecoupon.fragment.AllPatientsListFragment;
import com.taobao.ecoupon.model.AllPatientsListModel;

import java.util.ArrayList;
import java.util.List;

public class AllPatientsListPresenter extends BaseListPresenter<AllPatientsListFragment, AllPatientsListModel> {
    /**
     * When set, each method forwards its call through ipc$dispatch instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;

    public AllPatientsListPresenter(AllPatientsListFragment view, Bundle arguments) {
        super(view, arguments);
    }

    public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        // A new single-element list is built on every call, so a caller can change it without
        // affecting later calls.
        List<Class<? extends IViewProvider>> list = new ArrayList<>();
        list.add(PatientsListProvider.class);
        return list;
    }

    public AllPatientsListModel produceModel() {
        IpChange ipChange = $ipChange;
        // This presenter fills both of the first two constructor slots, followed by the arguments
        // Bundle taken from the base class.
        return ipChange != null ? (AllPatientsListModel) ipChange.ipc$dispatch("produceModel.()Lcom/taobao/ecoupon/model/AllPatientsListModel;", new Object[]{this}) : new AllPatientsListModel(this, this, getArguments());
    }
}
