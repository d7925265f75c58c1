/*
 * List presenter for medicine search suggestions. Rows use SearchSuggestViewFactory, and each
 * keyword is passed to a RecommendMedicineSearchSuggestListModel created from this presenter and
 * its bundle.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.SearchSuggestViewFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.model.RecommendMedicineSearchSuggestListModel;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.selvodor.view.RecommendMedicineSearchSuggestListFragment;

import java.util.ArrayList;
import java.util.List;

public class MedicineSuggestPresenter extends ListPresenter {

    public MedicineSuggestPresenter(RecommendMedicineSearchSuggestListFragment view, Bundle argument) {
        super(view, argument);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> factories = new ArrayList<Class<? extends ViewProvider>>();
        factories.add(SearchSuggestViewFactory.class);
        return factories;
    }

    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    /**
     * createModel delegates here, so overriding this swaps the model; the cast in requestSuggest
     * still expects RecommendMedicineSearchSuggestListModel.
     */
    protected RecommendMedicineSearchSuggestListModel newModel() {
        return new RecommendMedicineSearchSuggestListModel(this, this, getBundle());
    }


    /**
     * No trimming or empty check is done here; the keyword reaches the model exactly as given.
     */
    public void requestSuggest(String keyword) {
        ((RecommendMedicineSearchSuggestListModel) getModel()).requestSearchSuggest(keyword);
    }
}
