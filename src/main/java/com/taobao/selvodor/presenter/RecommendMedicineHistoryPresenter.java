/*
 * Presenter for a recommended-medicine history list. It names one row provider class for the list,
 * builds its model from itself and the bundle arguments, and passes save requests and
 * recommend-bar updates straight to that model. It keeps no state of its own; every business call
 * goes through getModel().
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.RecommendMedicineHistoryProvider;
import com.taobao.selvodor.business.out.RecommendMedicineHistoryListItem;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.model.RecommendMedicineHistoryModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.selvodor.view.RecommendMedicineHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendMedicineHistoryPresenter extends BaseListPresenter<RecommendMedicineHistoryFragment, RecommendMedicineHistoryModel> {
    public RecommendMedicineHistoryPresenter(RecommendMedicineHistoryFragment view, Bundle bundle) {
        super(view, bundle);
    }

    /***************************************************************************************
     *                               Create Model, ViewProvider
     ***************************************************************************************/

    @Override
    public List<Class<? extends IViewProvider>> getProviderArray() {
        // A new list is built on each call and holds exactly one provider class, so every row of
        // this list is rendered by RecommendMedicineHistoryProvider.
        List<Class<? extends IViewProvider>> providers = new ArrayList<>();

        providers.add(RecommendMedicineHistoryProvider.class);
        return providers;
    }

    @Override
    public RecommendMedicineHistoryModel produceModel() {
        // The presenter fills two of the model's constructor parameters, and the third is whatever
        // getArguments() returns.
        return new RecommendMedicineHistoryModel(this, this, getArguments());
    }

    /***************************************************************************************
     *                                   Business Operation
     ***************************************************************************************/
    public void saveRecommendMedicineHistory(List<RecommendMedicineHistoryListItem> saveItems) {
        // The items are handed over as they are, so how a null or empty list is handled is up to
        // the model.
        getModel().saveRecommendMedicineHistory(saveItems);
    }

    public void updateRecommendMedicineBar(MedicineRecommendBarStatusUpdateEvent item) {
        getModel().updateRecommendMedicineBar(item);
    }

}
