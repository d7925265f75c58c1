/*
 * Lists commonly used diagnoses on the add-diagnosis screen, rendering rows with the same provider
 * as the diagnosis search. As an AddDiagnosisActivity.BarStatusListener, it passes each bar status
 * event to its view model. Unlike the two search fragments, it requests data immediately and pages
 * with auto load-more.
 */
package com.taobao.selvodor.fragment;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.AddDiagnosisActivity;
import com.taobao.alijk.adapter.consult.DiagnosisSearchItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisCommonlyUsedBinding;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.alijk.viewmodel.DiagnosisCommonlyUsedViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加诊断：常用诊断
 */
public class DiagnosisCommonlyUsedFragment extends MVVMBaseListFragmentView<SelvodorFrgDiagnosisCommonlyUsedBinding, DiagnosisCommonlyUsedViewModel, TMPullToRefreshListView> implements AddDiagnosisActivity.BarStatusListener {

    @Override
    protected int getLayoutId() {
        return ConsultResources.layout.selvodor_frg_diagnosis_commonly_used;
    }

    @Override
    protected void updateLoginState() {
        super.updateLoginState();
    }

    @Override
    protected TMPullToRefreshListView getListView() {
        return getBinding().listView;
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> itemClasses = new ArrayList<>();

        itemClasses.add(DiagnosisSearchItemProvider.class);
        return itemClasses;
    }

    /**
     * Forwards the event unchanged; the view model's updateDiagnosisBar handles it.
     */
    @Override
    public void onBarStatusUpdate(DiagnosisBarStatusUpdateEvent event) {
        getViewModel().updateDiagnosisBar(event);
    }

    /**
     * Login is required, an initial request is wanted, and both auto load-more and pull-to-refresh
     * are on.
     */
    @Override
    protected boolean shouldCheckLogin() {
        return true;
    }

    @Override
    protected boolean needsInitialRequest() {
        return true;
    }

    @Override
    public boolean isAutoLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }
}
