/*
 * Presenter for TagListActivity that renders rows with TagListProvider and builds a TagListModel
 * from itself and the arguments Bundle. Tag removal requests from the view are passed on to that
 * model by position.
 */
package com.taobao.ecoupon.presenter;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.ecoupon.activity.TagListActivity;
import com.taobao.ecoupon.adapter.provider.TagListProvider;
import com.taobao.ecoupon.model.TagListModel;

import java.util.ArrayList;
import java.util.List;

public class TagListPresenter extends BaseListPresenter<TagListActivity, TagListModel> {
    /**
     * When set, each method forwards its call through ipc$dispatch instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;

    public TagListPresenter(TagListActivity view, Bundle arguments) {
        super(view, arguments);
    }

    public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        // A new single-element list is built on every call, so callers never share one instance.
        List<Class<? extends IViewProvider>> list = new ArrayList<>();
        list.add(TagListProvider.class);
        return list;
    }

    public TagListModel produceModel() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TagListModel) ipChange.ipc$dispatch("produceModel.()Lcom/taobao/ecoupon/model/TagListModel;", new Object[]{this}) : new TagListModel(this, this, getArguments());
    }

    public void removePatientTag(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The position is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("removePatientTag.(I)V", new Object[]{this, new Integer(position)});
        } else {
            // The position goes to the model unchanged, with no range check in this presenter.
            getModel().removePatientTag(position);
        }
    }
}
