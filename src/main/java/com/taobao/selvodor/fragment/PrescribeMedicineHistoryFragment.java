/*
 * Shows a medicine list backed by PrescribeMedicineHistoryViewModel in a pull-to-refresh list. The
 * MVVM list base class handles login checks, an initial request on open, refresh, auto load-more,
 * and the loading and empty views.
 */
package com.taobao.selvodor.fragment;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.RecommendedMedicineItemFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgPrescribeMedicineHistoryFragmentBinding;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.alijk.viewmodel.PrescribeMedicineHistoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class PrescribeMedicineHistoryFragment extends MVVMBaseListFragmentView<SelvodorFrgPrescribeMedicineHistoryFragmentBinding, PrescribeMedicineHistoryViewModel, TMPullToRefreshListView> {

    @Override
    protected int getLayoutId() {
        return ConsultResources.layout.selvodor_frg_prescribe_medicine_history_fragment;
    }

    @Override
    protected boolean shouldCheckLogin() {
        return true;
    }

    @Override
    protected boolean needsInitialRequest() {
        // The list loads as soon as the page opens; no keyword is awaited.
        return true;
    }

    @Override
    protected void updateLoginState() {
        // Adds nothing beyond the base class's login-state handling.
        super.updateLoginState();
    }

    @Override
    protected TMPullToRefreshListView getListView() {
        // The list inside the data-bound layout is the one the base class drives.
        return getBinding().listView;
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> itemClasses = new ArrayList<>();
        // Every row is built through RecommendedMedicineItemFactory.
        itemClasses.add(RecommendedMedicineItemFactory.class);
        return itemClasses;
    }

    /**
     * Not an EventBus handler, since this fragment never registers; when called, it passes the bar
     * update to the view model.
     */
    public void onRecommendBarStatusUpdate(MedicineRecommendBarStatusUpdateEvent updateEvent) {
        getViewModel().updateRecommendMedicineBar(updateEvent);
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isAutoLoadMoreEnabled() {
        return true;
    }

    public boolean isLoadingViewEnabled() {
        return true;
    }

    public boolean isEmptyViewEnabled() {
        return true;
    }
}
