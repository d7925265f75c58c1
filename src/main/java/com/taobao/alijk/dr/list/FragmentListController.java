/*
 * Adapts the abstract display hooks of PagedListController to a BaseFragment host. The context
 * comes from the fragment's activity, and each loading, error and empty hook is forwarded to one
 * fragment method. The loading mask is drawn over contentView, which initListView sets, so
 * initListView must run before reload.
 */
package com.taobao.alijk.dr.list;

import android.content.Context;

import com.taobao.selvodor.base.BaseFragment;

public abstract class FragmentListController extends PagedListController {
    /**
     * Package-visible so that subclasses in this package can read the fragment's arguments and
     * activity.
     */
    BaseFragment fragment;

    public FragmentListController(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Context getContext() {
        // Returns null while the fragment is not attached to an activity, because getActivity
        // does.
        return fragment.getActivity();
    }

    @Override
    protected void showLoading() {
        fragment.showLoadingMask(contentView);
    }

    @Override
    protected void dismissLoading() {
        fragment.showError();
    }

    @Override
    protected void showNetError(boolean isNetError) {
        fragment.showProgress();
    }

    @Override
    protected void dismissRefresh() {

        fragment.showNetworkError();
    }

    @Override
    protected void showEmpty() {
        fragment.hideProgress();
    }
}
