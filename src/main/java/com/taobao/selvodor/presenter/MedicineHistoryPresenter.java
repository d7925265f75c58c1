/*
 * List presenter for a recommended-medicine history fragment. Rows are rendered by one
 * RecommendedMedicineHistoryFactory. Save and bar-update requests are forwarded to a
 * RecommendMedicineHistoryModel built from this presenter and its bundle.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.RecommendedMedicineHistoryFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.business.out.RecommendMedicineHistoryListItem;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.model.RecommendMedicineHistoryModel;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.selvodor.view.RecommendMedicineHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class MedicineHistoryPresenter extends ListPresenter {


    public MedicineHistoryPresenter(RecommendMedicineHistoryFragment view, Bundle argument) {
        super(view, argument);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> factories = new ArrayList<Class<? extends ViewProvider>>();
        factories.add(RecommendedMedicineHistoryFactory.class);
        return factories;
    }

    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    /**
     * createModel delegates here, so a subclass can supply another model; this presenter fills
     * both of the first two constructor parameters.
     */
    protected RecommendMedicineHistoryModel newModel() {
        return new RecommendMedicineHistoryModel(this, this, getBundle());
    }

    /**
     * getModel is cast to RecommendMedicineHistoryModel, so this works only while newModel returns
     * that type.
     */
    public void saveHistory(List<RecommendMedicineHistoryListItem> items){
        ((RecommendMedicineHistoryModel) getModel()).saveRecommendMedicineHistory(items);
    }

    /**
     * Passes the bar status event unchanged to the model's updateRecommendMedicineBar.
     */
    public void updateMedicineBar(MedicineRecommendBarStatusUpdateEvent data) {
        ((RecommendMedicineHistoryModel) getModel()).updateRecommendMedicineBar(data);
    }
}
