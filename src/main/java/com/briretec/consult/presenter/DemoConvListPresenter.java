/*
 * Sets up a list of demo conversations on top of BaseListPresenter. It supplies a
 * DemoConvListModel built from this presenter and the screen arguments, and one view provider
 * class for the rows. When the static $ipChange hook is set, each method forwards its call to the
 * hook and returns its result.
 */
package com.briretec.consult.presenter;

import android.os.Bundle;

import com.briretec.chat.provider.DemoConvProvider;
import com.briretec.client.base.mvp.presenter.BaseListPresenter;
import com.briretec.consult.activity.DemoConvListActivity;
import com.briretec.consult.model.DemoConvListModel;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

import java.util.ArrayList;
import java.util.List;

public class DemoConvListPresenter extends BaseListPresenter<DemoConvListActivity, DemoConvListModel> {

    public transient static IpChange $ipChange;

    public DemoConvListPresenter(DemoConvListActivity view, Bundle arguments) {
        super(view, arguments);
    }

    @Override public DemoConvListModel produceModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DemoConvListModel) ipChange.ipc$dispatch("produceModel.()Lcom/briretec/consult/model/DemoConvListModel;", new Object[]{this});
        }
        return new DemoConvListModel(this, this, getArguments());
    }

    @Override public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Class<? extends IViewProvider>>) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        // With DemoConvProvider as the only entry, every row maps to that provider.
        List<Class<? extends IViewProvider>> list = new ArrayList<>();
        list.add(DemoConvProvider.class);
        return list;
    }
}
