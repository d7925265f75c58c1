/*
 * Fragment base for the MVP screens. The root view is inflated once and kept, so later
 * onCreateView calls return the same tree after detaching it from its old parent. The first
 * inflation builds the container and content view, creates the presenter and can start the first
 * request through the presenter's onStop; onDestroy calls the presenter's onStart. View2 callbacks
 * map onto the base fragment's progress, empty and error helpers. Login goes through the inherited
 * presenter field when needLogin holds and the user is not logged in.
 */
package com.taobao.selvodor.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.common.ResourceIds;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.diandian.util.TaoLog2;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class BaseFragmentView<V extends MvpContract.StateListener> extends BaseFragment implements MvpContract.View2 {

    private View rootView;
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaoLog2.info("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onCreateView");
        this.inflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(ResourceIds.LayoutRes2.selvodor_base_frg_view, null);
            // initViews runs before createPresenter, so the container and content view already
            // exist when the presenter is built.
            initViews();
            mvpPresenter = createPresenter();
            if (shouldRequestOnCreate()) {
                // Puts the loading mask over the root view before the first request starts.
                hideNoLogin();
                if (mvpPresenter != null) {
                    mvpPresenter.onStop();
                }
            }
        } else {
            // reuse the cached root view: detach it from its previous parent first
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fragments whose needLogin returns true check the login state, and they check it on
        // every resume. A logged-out user triggers startLogin on the inherited presenter.
        if (!needLogin()) {
            return;
        }

        if (!UserInfo.getInstance().isLogin()) {
            presenter.startLogin();
        }

    }

    private V mvpPresenter;

    /**
     * Returns the presenter created in onCreateView, or null before that. onPreLoad and
     * BaseGroupListFragmentView use it to start requests.
     */
    protected V updateLoginState() {
        return mvpPresenter;
    }


    private View contentView;

    private void initViews() {

        FrameLayout container = (FrameLayout) rootView.findViewById(ResourceIds.IdRes2.main_container);
        setContainer(container);
        contentView = createContentView();

        container.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // showNoLogin is called once, right after the content view is added, when the root view is
        // first built.
        showNoLogin();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (contentView != null) {
            // true shows the content view; false hides it with GONE.
            contentView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract View createContentView();

    @Override
    public Context getContext() {
        return getActivity();
    }

    protected abstract void showNoLogin();

    public void hideNoLogin() {
        showLoadingMask(rootView);
    }

    @Override
    public void showProgress() {
        TaoLog2.info("[MVP]|[Fragment]|" + getClass().getSimpleName(), "showNetErrorView");
        // A non-empty getNetErrorText replaces the default showProgress with a network error
        // message.
        if (TextUtils.isEmpty(getNetErrorText())) {
            super.showProgress();
        } else {
            super.showNetworkErrorMessage(getNetErrorText());
        }
    }

    @Override
    public void hideProgress() {
        TaoLog2.info("[MVP]|[Fragment]|" + getClass().getSimpleName(), "showEmptyView");
        if (TextUtils.isEmpty(getEmptyText())) {
            super.hideProgress();
        } else {
            super.showEmptyMessage(getEmptyText());
        }
    }

    @Override
    public void showData(MtopResponse mtopResponse) {
        TaoLog2.info("[MVP]|[Fragment]|" + getClass().getSimpleName(), "showErrorView");
        if (TextUtils.isEmpty(getErrorText())) {
            // With no error text, onShow runs; otherwise showMessage shows that text. The retMsg
            // toast then needs a non-null response unless shouldShowErrorMessage is overridden to
            // false.
            onShow();
        } else {
            showMessage(getErrorText());
        }
        if (shouldShowErrorMessage()) {
            showToast(mtopResponse.getRetMsg());
        }

    }

    @Override
    protected void onPreLoad() {
        TaoLog2.info("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefreshBtnClick");
        hideNoLogin();
        // Shows the loading mask and repeats the request. It calls onStop without a null check, so
        // it relies on onCreateView having created the presenter.
        updateLoginState().onStop();
    }

    protected boolean shouldShowErrorMessage() {
        return true;
    }

    protected String getErrorText() {
        return null;
    }

    protected String getEmptyText() {
        return null;
    }

    protected String getNetErrorText() {
        return null;
    }

    @Override
    public void showEmpty() {
        // The isAdded check stops login from starting once the fragment is no longer attached to
        // an activity.
        if (!isAdded()) {
            return;
        }
        if (presenter != null) {
            presenter.startLogin();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mvpPresenter is null if onCreateView never ran, so the release is skipped in that case.
        if (mvpPresenter != null) {
            mvpPresenter.onStart();
        }
    }

    protected abstract boolean needLogin();

    protected abstract boolean shouldRequestOnCreate();

    protected abstract V createPresenter();

}
