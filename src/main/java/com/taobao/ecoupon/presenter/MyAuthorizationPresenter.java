/*
 * Presenter for MyAuthorizationActivity that renders its list with MyAuthorizationProvider. It
 * creates a MyAuthorizationModel wired to this presenter and to the arguments Bundle passed at
 * construction.
 */
package com.taobao.ecoupon.presenter;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.ecoupon.activity.MyAuthorizationActivity;
import com.taobao.ecoupon.adapter.provider.MyAuthorizationProvider;
import com.taobao.ecoupon.model.MyAuthorizationModel;

import java.util.ArrayList;
import java.util.List;

public class MyAuthorizationPresenter extends BaseListPresenter<MyAuthorizationActivity, MyAuthorizationModel> {
    /**
     * When set, each method forwards its call through ipc$dispatch instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;

    public MyAuthorizationPresenter(MyAuthorizationActivity view, Bundle arguments) {
        super(view, arguments);
    }

    public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        // A new single-element list is built on every call, so callers never share one instance.
        List<Class<? extends IViewProvider>> list = new ArrayList<>();
        list.add(MyAuthorizationProvider.class);
        return list;
    }

    public MyAuthorizationModel produceModel() {
        IpChange ipChange = $ipChange;
        // This presenter fills both of the first two constructor slots, followed by the arguments
        // Bundle taken from the base class.
        return ipChange != null ? (MyAuthorizationModel) ipChange.ipc$dispatch("produceModel.()Lcom/taobao/ecoupon/model/MyAuthorizationModel;", new Object[]{this}) : new MyAuthorizationModel(this, this, getArguments());
    }
}
