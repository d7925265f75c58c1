/*
 * Presents the demo conversation list. It is a ListPresenter that renders rows with
 * DemoConvItemTextProvider and loads data through a ConversationListModel built from the page
 * bundle.
 */
package com.briretec.consult.presenter;

import android.os.Bundle;

import com.briretec.chat.provider.DemoConvItemTextProvider;
import com.briretec.client.base.mvp.contract.MvpContract;
import com.briretec.client.base.mvp.presenter2.ListPresenter;
import com.briretec.consult.activity.DemoConvListActivity;
import com.briretec.consult.model.ConversationListModel;
import com.taobao.alijk.adapter.consult.ViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话数据列表页的Presenter
 *
 */
public class ConvListPresenter extends ListPresenter {

    public ConvListPresenter(DemoConvListActivity activity, Bundle params) {
        super(activity, params);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getProviders() {
        // A fresh list holding a single provider class is returned on each call.
        List<Class<? extends ViewProvider>> providers = new ArrayList<>();
        providers.add(DemoConvItemTextProvider.class);
        return providers;
    }

    @Override
    protected MvpContract.Model createModel() {
        return createConvListModel();
    }

    /**
     * Overridable hook. The model gets this presenter for its first two arguments, plus the page
     * bundle.
     */
    protected ConversationListModel createConvListModel() {
        return new ConversationListModel(this, this, getBundle());
    }
}
