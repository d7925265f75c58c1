/*
 * Shows diagnosis search results on the add-diagnosis screen. No request is made on creation:
 * searchDiagnosis passes the keyword to the view model, which fills the list. Bar status events go
 * to the view model as in the commonly used list. When the base class calls hideProgress, this
 * fragment records a tracking event and shows an empty view naming the keyword.
 */
package com.taobao.selvodor.fragment;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.AddDiagnosisActivity;
import com.taobao.alijk.adapter.consult.DiagnosisSearchItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisSearchBinding;
import com.taobao.selvodor.event.DiagnosisBarStatusUpdateEvent;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.viewmodel.DiagnosisSearchViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加诊断：诊断搜索
 */
public class DiagnosisSearchFragment extends MVVMBaseListFragmentView<SelvodorFrgDiagnosisSearchBinding, DiagnosisSearchViewModel, TMPullToRefreshListView> implements AddDiagnosisActivity.BarStatusListener {

    @Override
    protected int getLayoutId() {
        return ConsultResources.layout.selvodor_frg_diagnosis_search;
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

    @Override
    public void onBarStatusUpdate(DiagnosisBarStatusUpdateEvent event) {
        getViewModel().updateDiagnosisBar(event);
    }

    /**
     * The only way this fragment starts a search, since needsInitialRequest returns false.
     */
    public void searchDiagnosis(String keyword) {
        getViewModel().searchDiagnosis(keyword);
    }

    @Override
    public void hideProgress() {
        UTHelper.trackEvent("Page_Add_Diagnosis_Search_Empty_Button");
        // The keyword is concatenated as-is, so a keyword of fever gives 无“fever”的匹配结果, and a null
        // keyword prints as null.
        String keyWorld = getViewModel().getKeyWord().getValue();
        String str = "无“" + keyWorld + "”的匹配结果";
        String stringRes = "您可以尝试输入其他诊断词";
        super.showEmptyView(str, stringRes);
    }

    /**
     * 返回搜索结果 List
     *
     * @return 搜索到的结果
     */
    public List getSearchResults() {
        // Returns whatever value the view model's data list holds at call time.
        return getViewModel().getDataList().getValue();
    }

    @Override
    protected boolean shouldCheckLogin() {
        return true;
    }

    @Override
    protected boolean needsInitialRequest() {
        return false;
    }

    /**
     * Auto load-more is off while pull-to-refresh stays on.
     */
    @Override
    public boolean isAutoLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }
}
