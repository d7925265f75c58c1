/*
 * Activity base for the MVP screens. onCreate sets the title, installs a base layout, places the
 * subclass's content view in its main container, and then builds the presenter; if the subclass
 * asks for it, it starts the first request. The presenter is driven through StateListener methods:
 * onStop starts a request on create, on a new intent and on the refresh button, and onStart is
 * called from onDestroy. View2 callbacks from the presenter map onto the base activity's progress,
 * empty, error and login helpers, and optional subclass texts replace the defaults.
 */
package com.taobao.selvodor.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.common.ResourceIds;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.diandian.util.TaoLog2;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class BaseActivityView<V extends MvpContract.StateListener> extends DdtBaseActivity implements MvpContract.View2 {

    private View view;
    public V presenter;

    @Override
    public void onCreate(Bundle bundle) {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onCreate");
        super.onCreate(bundle);
        showTitleWithStyle(getTitleText(), getActionBarStyle());
        // initContainer must run after setContentView so that main_container exists. It must also
        // run before createPresenter, because ListPresenter's constructor calls setAdapter4, which
        // needs the list built in initContent.
        setContentView(ResourceIds.LayoutRes2.selvodor_base_act_view);
        initContainer();
        presenter = createPresenter();

        // The first request starts only when shouldRequestOnCreate returns true. Otherwise no
        // request is made here.
        if (shouldRequestOnCreate()) {
            beginAudioUpload();
            if (presenter != null) {
                presenter.onStop();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onNewIntent");
        super.onNewIntent(intent);
        // A new intent repeats the request but does not rebuild the content view.
        if (presenter != null && shouldRequestOnCreate()) {
            beginAudioUpload();
            presenter.onStop();
        }
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    private FrameLayout container;

    private void initContainer() {
        container = (FrameLayout) findViewById(ResourceIds.IdRes2.main_container);
        setExceptionContainer(container);
        view = createContentView();
        container.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        initContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setOptionsMenuEnabled(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean needsLogin() {
        return requiresLogin();
    }

    public V getPresenter() {
        return presenter;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (view != null) {
            // true shows the content view; false hides it with GONE, so it takes no layout space.
            view.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProgress() {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "showNetErrorView");
        // A non-empty text from getNetErrorText replaces the default showProgress with a network
        // error message. A null or empty text keeps the default.
        if (TextUtils.isEmpty(getNetErrorText())) {
            super.showProgress();
        } else {
            super.showNetworkErrorMessage(getNetErrorText());
        }
    }

    @Override
    public void hideProgress() {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "showEmptyView");
        if (TextUtils.isEmpty(getEmptyText())) {
            super.hideProgress();
        } else {
            super.showEmptyMessage(getEmptyText());
        }
    }

    @Override
    public void showData(MtopResponse mtopResponse) {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "showErrorView");
        // With no error text, onShow runs; otherwise showMessage shows that text. After that, the
        // response's retMsg is toasted unless shouldShowErrorMessage is overridden to false, so
        // mtopResponse must be non-null while the toast is on.
        if (TextUtils.isEmpty(getErrorText())) {
            onShow();
        } else {
            showMessage(getErrorText());
        }
        if (shouldShowErrorMessage()) {
            showToast(mtopResponse.getRetMsg());
        }
    }

    protected boolean shouldShowErrorMessage() {
        return true;
    }

    protected String getErrorText() {
        return null;
    }

    protected String getNetErrorText() {
        return null;
    }

    protected String getEmptyText() {
        return null;
    }

    @Override
    public void showEmpty() {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "showLoginPage");
        showError();
        // showError runs first. Login starts only if the base activity has a loginHelper.
        if (loginHelper != null) {
            loginHelper.startLogin();
        }
    }

    @Override
    public void onDestroy() {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
        // Runs after super.onDestroy. BasePresenter uses onStart to call the model's onDestroy.
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefreshBtnClicked");
        beginAudioUpload();
        // The refresh button repeats the sequence used for the create-time request. It calls
        // getPresenter without a null check, so it needs a presenter from createPresenter.
        getPresenter().onStop();
    }

    protected abstract V createPresenter();

    protected abstract View createContentView();

    protected abstract void initContent();

    protected abstract boolean shouldRequestOnCreate();

    protected abstract boolean requiresLogin();

    protected abstract String getTitleText();

    protected abstract CustomActionBar.Style getActionBarStyle();

    @Override
    public Context getContext() {
        return this;
    }

}
