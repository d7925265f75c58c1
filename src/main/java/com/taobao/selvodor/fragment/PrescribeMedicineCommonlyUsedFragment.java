/*
 * Shows the doctor's commonly used medicines in a pull-to-refresh list backed by
 * PrescribeMedicineCommonlyUsedViewModel. The MVVM list base class handles login checks, the
 * initial load, paging and the empty state. While started, the fragment is registered with
 * EventBus as a sticky subscriber: delete events remove a drug in the view model, and add events
 * trigger a full reload with a loading view.
 */
package com.taobao.selvodor.fragment;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.CommonlyUsedMedicineProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgPrescribeMedicineCommonlyUsedBinding;
import com.taobao.selvodor.event.AddCommonlyUsedMedicineSuccessEvent;
import com.taobao.selvodor.event.DeleteCommonlyUsedMedicineSuccessEvent;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.alijk.viewmodel.PrescribeMedicineCommonlyUsedViewModel;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class PrescribeMedicineCommonlyUsedFragment extends MVVMBaseListFragmentView<SelvodorFrgPrescribeMedicineCommonlyUsedBinding,
        PrescribeMedicineCommonlyUsedViewModel, TMPullToRefreshListView> {

    @Override
    protected int getLayoutId() {
        return ConsultResources.layout.selvodor_frg_prescribe_medicine_commonly_used;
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
    protected TMPullToRefreshListView getListView() {
        // The list inside the data-bound layout is the one the base class drives.
        return getBinding().listView;
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> itemClasses = new ArrayList<>();
        // One provider renders every row.
        itemClasses.add(CommonlyUsedMedicineProvider.class);
        return itemClasses;
    }

    /**
     * Without the onEvent prefix, greenrobot EventBus does not dispatch to this method; when
     * called, it passes the update to the view model.
     */
    public void onRecommendBarStatusUpdate(MedicineRecommendBarStatusUpdateEvent updateEvent) {
        getViewModel().updateRecommendMedicineBar(updateEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers a sticky event posted while the fragment was stopped as
        // soon as it starts; onStop unregisters, so nothing is delivered while it is stopped.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DeleteCommonlyUsedMedicineSuccessEvent event) {
        // Removes the drug by number in the view model on the main thread, without reloading.
        getViewModel().deleteCommonlyUsedMedicine(event.drugNum);
    }

    public void onEventMainThread(AddCommonlyUsedMedicineSuccessEvent event) {
        // The sticky event is removed first so the next onStart does not deliver it again and
        // reload twice.
        EventBus.getDefault().removeStickyEvent(event);
        getViewModel().requestDataAndShowLoading();
    }

    @Override
    public void hideProgress() {
        // Each time the base hides progress, this shows the empty-state view with its title and
        // hint instead.
        super.showEmptyView("暂无常用药品", "请点击\"添加常用药品\"按钮添加");
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        // Pull-to-refresh and auto load-more are both turned on for the base list.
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
