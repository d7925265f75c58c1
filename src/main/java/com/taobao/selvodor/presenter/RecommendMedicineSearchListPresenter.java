/*
 * Presenter for recommended-medicine search results. It registers one row provider and creates a
 * RecommendMedicineSearchListModel. It then hands keyword searches and recommend-bar status events
 * to that model unchanged. No state is kept here, and each business method is a single call on
 * getModel().
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.RecommendMedicineListProvider;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.model.RecommendMedicineSearchListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.selvodor.view.RecommendMedicineSearchListFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendMedicineSearchListPresenter extends BaseListPresenter<RecommendMedicineSearchListFragment, RecommendMedicineSearchListModel> {
    public RecommendMedicineSearchListPresenter(RecommendMedicineSearchListFragment view, Bundle bundle) {
        super(view, bundle);
    }

    /***************************************************************************************
     *                               Create Model, ViewProvider
     ***************************************************************************************/

    @Override
    public List<Class<? extends IViewProvider>> getProviderArray() {
        List<Class<? extends IViewProvider>> providers = new ArrayList<>();

        // Only one provider class is registered, so all rows of the result list use
        // RecommendMedicineListProvider.
        providers.add(RecommendMedicineListProvider.class);
        return providers;
    }

    @Override
    public RecommendMedicineSearchListModel produceModel() {
        // The model receives this presenter in two parameters, plus the value of getArguments().
        return new RecommendMedicineSearchListModel(this, this, getArguments());
    }

    /***************************************************************************************
     *                                   Business Operation
     ***************************************************************************************/

    public void updateRecommendMedicineBar(MedicineRecommendBarStatusUpdateEvent item) {
        getModel().updateRecommendMedicineBar(item);
    }

    public void requesetMedicineRecommendList(String keyword) {
        // The keyword is passed on unchecked, so an empty or null keyword reaches the model as it
        // is.
        getModel().requesetMedicineRecommendList(keyword);
    }
}
