/*
 * Base activity for the MVP screens: it sets a shared page layout, places the subclass content
 * view in its main container, creates the presenter and starts the first load. onCreate and
 * onNewIntent both call presenter.onRefresh when a presenter exists, and show progress first only
 * if shouldLoadOnCreate is true. The BaseView callbacks from the presenter are answered with
 * inherited AHBaseActivity state methods, and a non-empty message from the subclass takes the
 * place of the default state. onDestroy hands teardown to the presenter through onLoadMore.
 */
package com.briretec.client.base.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.base.mvp.contract.MvpContract.BaseView;
import com.briretec.client.base.mvp.contract.MvpContract.RefreshView;
import com.briretec.client.resource.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.taobao.diandian.util.LogFacade;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseActivityView<V extends RefreshView> extends AHBaseActivity implements BaseView {
    private FrameLayout container;
    //内容界面
    private View contentView;
    //请求数据
    public V presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        showTitleBar(getTitleText());
        setContentView(R.layout.ahbase_page_layout);
        initViews();
        presenter = createPresenter();
        if (presenter != null) {
            if (shouldLoadOnCreate()) {
                showProgress();
            }
            presenter.onRefresh();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "onNewIntent");
        super.onNewIntent(intent);
        if (presenter != null) {
            if (shouldLoadOnCreate()) {
                showProgress();
            }
            presenter.onRefresh();
        }
    }

    protected abstract boolean shouldLoadOnCreate();

    private void initViews() {
        // The same container is passed to setExceptionContainer, so the inherited state views
        // share the frame that holds the content.
        container = (FrameLayout) findViewById(R.id.main_container);
        setExceptionContainer(container);
        contentView = createContentView();
        container.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        showNotLoginView();

    }

    protected abstract View createContentView();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected boolean requiresLogin() {
        // Whether login is required follows the subclass's isAutoLoad value.
        return isAutoLoad();
    }

    /**
     * Returns the presenter. This file and BaseListActivityView use it as the presenter getter.
     */
    public V hideNotLoginView() {
        return presenter;
    }

    protected abstract void showNotLoginView();

    protected boolean refreshLoginState() {
        return true;
    }

    @Override
    public void setLoading(boolean isLoad) {
        if (contentView != null) {
            contentView.setVisibility(isLoad ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "showNetErrorView");
        if (TextUtils.isEmpty(getNetErrorMessage())) {
            super.hideLoading();
        } else {
            super.showNetworkErrorMessage(getNetErrorMessage());
        }
    }

    protected String getNetErrorMessage() {
        return null;
    }

    @Override
    public void onAttach() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "showEmptyView");
        if (TextUtils.isEmpty(getEmptyMessage())) {
            super.onAttach();
        } else {
            super.showEmptyMessage(getEmptyMessage());
        }
    }

    protected String getEmptyMessage() {
        return null;
    }

    @Override
    public void showFailure(MtopResponse response) {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "showErrorView");
        if (TextUtils.isEmpty(getErrorMessage())) {
            showGeneralError();
        } else {
            showGeneralErrorMessage(getErrorMessage());
        }
        if (refreshLoginState()){
            showToast(response.getRetMsg());
        }
    }

    protected String getErrorMessage() {
        return null;
    }

    @Override
    public void hideProgress() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "showLoginPage");
        showLoading();
        ServiceRegistry.getInstance().get(ConfigFlag.class);
    }


    protected abstract V createPresenter();

    protected abstract String getTitleText();

    protected abstract boolean isAutoLoad();

    @Override
    public void onDestroy() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
        if (presenter != null) {
            presenter.onLoadMore();
        }
    }


    @Override
    public void onRefreshBtnClicked(View view) {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefreshBtnClicked");
        showProgress();
        hideNotLoginView().onRefresh();
    }
}
