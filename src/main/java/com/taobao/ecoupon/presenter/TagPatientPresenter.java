/*
 * Presenter for TagPatientActivity that renders rows with PatientsListProvider and builds a
 * TagPatientModel from itself and the arguments Bundle. It relays in both directions. New
 * PatientsListOutData is pushed to the view through notifyDataInfoChanged, and removal requests by
 * position go to the model.
 */
package com.taobao.ecoupon.presenter;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.dr.adapter.provider.PatientsListProvider;
import com.taobao.selvodor.dr.business.out.PatientsListOutData;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.ecoupon.activity.TagPatientActivity;
import com.taobao.ecoupon.model.TagPatientModel;

import java.util.ArrayList;
import java.util.List;

public class TagPatientPresenter extends BaseListPresenter<TagPatientActivity, TagPatientModel> {
    /**
     * When set, each method forwards its call through ipc$dispatch instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;

    public TagPatientPresenter(TagPatientActivity view, Bundle arguments) {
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

    public TagPatientModel produceModel() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TagPatientModel) ipChange.ipc$dispatch("produceModel.()Lcom/taobao/ecoupon/model/TagPatientModel;", new Object[]{this}) : new TagPatientModel(this, this, getArguments());
    }

    public void notifyDataInfoChanged(PatientsListOutData outData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDataInfoChanged.(Lcom/taobao/selvodor/dr/business/out/PatientsListOutData;)V", new Object[]{this, outData});
        } else {
            // The out data is handed to the view as is, with no null check or copy in this
            // presenter.
            getView().notifyDataInfoChanged(outData);
        }
    }

    public void tagRemovePatient(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The position is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("tagRemovePatient.(I)V", new Object[]{this, new Integer(position)});
        } else {
            // The position goes to the model unchanged, with no range check in this presenter.
            getModel().tagRemovePatient(position);
        }
    }
}
