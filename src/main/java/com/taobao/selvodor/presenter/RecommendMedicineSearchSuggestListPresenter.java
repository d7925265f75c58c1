/*
 * Presenter for a medicine search-suggestion list. It supplies one row provider, builds a
 * RecommendMedicineSearchSuggestListModel, and forwards each suggestion request with its keyword
 * to that model. It has no fields; the model does the requesting.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.RecommendMedicineSearchSuggestListProvider;
import com.taobao.selvodor.model.RecommendMedicineSearchSuggestListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.selvodor.view.RecommendMedicineSearchSuggestListFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendMedicineSearchSuggestListPresenter extends BaseListPresenter<RecommendMedicineSearchSuggestListFragment, RecommendMedicineSearchSuggestListModel> {
    public RecommendMedicineSearchSuggestListPresenter(RecommendMedicineSearchSuggestListFragment view, Bundle bundle) {
        super(view, bundle);
    }

    /***************************************************************************************
     *                               Create Model, ViewProvider
     ***************************************************************************************/

    @Override
    public List<Class<? extends IViewProvider>> getProviderArray() {
        List<Class<? extends IViewProvider>> providers = new ArrayList<>();

        // With a single entry, every suggestion row is rendered by
        // RecommendMedicineSearchSuggestListProvider.
        providers.add(RecommendMedicineSearchSuggestListProvider.class);
        return providers;
    }

    @Override
    public RecommendMedicineSearchSuggestListModel produceModel() {
        // This presenter fills two of the model's parameters, and the third is the bundle returned
        // by getArguments().
        return new RecommendMedicineSearchSuggestListModel(this, this, getArguments());
    }

    /***************************************************************************************
     *                                   Business Operation
     ***************************************************************************************/

    public void requestSearchSuggest(String keyword) {
        // The keyword is forwarded without checks, so any filtering of empty input is up to the
        // model.
        getModel().requestSearchSuggest(keyword);
    }
}
