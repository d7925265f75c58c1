/*
 * Presenter for the tag list screen. It wires TagListModel into ListPresenter, renders rows with
 * TagListItem, and forwards tag removal by index to the model.
 */
package com.taobao.ecoupon.presenter2;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.ecoupon.activity.TagListActivity;
import com.taobao.ecoupon.adapter.home.TagListItem;
import com.taobao.ecoupon.model.TagListModel;

import java.util.ArrayList;
import java.util.List;

public class TagListPresenter extends ListPresenter {
    /**
     * Returns the model from newModel, built with this presenter twice and the bundle from
     * getBundle().
     */
    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    public TagListPresenter(TagListActivity view, Bundle args) {
        super(view, args);
    }

    /**
     * TagListItem is the single row provider for this list.
     */
    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(TagListItem.class);
        return providers;
    }

    protected TagListModel newModel() {
        return new TagListModel(this, this, getBundle());
    }

    /**
     * Forwards the selected row index to removePatientTag; the cast assumes the model came from
     * newModel.
     */
    public void removeTag(int selectIndex) {
        ((TagListModel)getModel()).removePatientTag(selectIndex);
    }
}
