/*
 * List presenter for medicine search results. Rows are rendered by one
 * RecommendedMedicineItemFactory. Keyword searches and bar updates go to a
 * RecommendMedicineSearchListModel built from this presenter and its bundle.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.RecommendedMedicineItemFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.model.RecommendMedicineSearchListModel;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.selvodor.view.RecommendMedicineSearchListFragment;

import java.util.ArrayList;
import java.util.List;

public class MedicineSearchPresenter extends ListPresenter {

    public MedicineSearchPresenter(RecommendMedicineSearchListFragment view, Bundle argument) {
        super(view, argument);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> factories = new ArrayList<Class<? extends ViewProvider>>();
        factories.add(RecommendedMedicineItemFactory.class);
        return factories;
    }

    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    /**
     * Overridable factory behind createModel; the presenter fills both leading constructor
     * parameters, followed by the current bundle.
     */
    protected RecommendMedicineSearchListModel newModel() {
        return new RecommendMedicineSearchListModel(this, this, getBundle());
    }

    /**
     * The keyword goes straight to the model's request method; the cast assumes newModel still
     * returns RecommendMedicineSearchListModel.
     */
    public void searchMedicine(String keyword) {
        ((RecommendMedicineSearchListModel) getModel()).requesetMedicineRecommendList(keyword);
    }

    /**
     * Forwards the bar status event to the model unchanged.
     */
    public void updateMedicineBar(MedicineRecommendBarStatusUpdateEvent data) {
        ((RecommendMedicineSearchListModel) getModel()).updateRecommendMedicineBar(data);
    }
}
