/*
 * Shows search suggestions for a typed diagnosis keyword. Nothing loads on creation:
 * requestSearchSuggest passes the keyword to the view model, which fills the list. When the base
 * class calls hideProgress, the fragment shows an empty view naming the keyword. Auto load-more is
 * off and pull-to-refresh is on.
 */
package com.taobao.selvodor.fragment;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.DiagnosisSuggestItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisSearchSuggestBinding;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.alijk.viewmodel.DiagnosisSearchSuggestViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加诊断：诊断搜索推荐
 */
public class DiagnosisSearchSuggestFragment extends MVVMBaseListFragmentView<SelvodorFrgDiagnosisSearchSuggestBinding, DiagnosisSearchSuggestViewModel, TMPullToRefreshListView> {

    @Override
    protected int getLayoutId() {
        return ConsultResources.layout.selvodor_frg_diagnosis_search_suggest;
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
        itemClasses.add(DiagnosisSuggestItemProvider.class);
        return itemClasses;
    }

    /**
     * The only way this fragment starts loading, since needsInitialRequest returns false.
     */
    public void requestSearchSuggest(String keyword) {
        getViewModel().requestSearchSuggest(keyword);
    }

    @Override
    public void hideProgress() {
        // The keyword is concatenated as-is, so a keyword of cough gives 无“cough”的匹配结果, and a null
        // value prints as null.
        String keyWorld = getViewModel().getKeyWord().getValue();
        String str = "无“" + keyWorld + "”的匹配结果";
        super.showEmptyView(str, "您可以尝试输入其他诊断词");
    }

    @Override
    protected boolean shouldCheckLogin() {
        return true;
    }

    @Override
    protected boolean needsInitialRequest() {
        return false;
    }

    @Override
    public boolean isAutoLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }
}
