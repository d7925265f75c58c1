/*
 * Abstract presenter that owns a view and a model. The constructor stores the view and bundle,
 * builds the model through createModel and registers itself as the model's data and session
 * listener, so the model's callbacks return here. Each data callback logs, calls showError and
 * showNetworkError on the view, and then makes one final view call that differs per callback.
 * onStop asks the model for data and onStart calls the model's onDestroy, so the owning activity
 * or fragment decides when loading starts and when the model is released.
 */
package com.taobao.selvodor.mvp.presenter;

import android.os.Bundle;

import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.diandian.util.TaoLog2;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class BasePresenter<T extends MvpContract.View2, M extends MvpContract.Presenter> implements MvpContract.DataListener, MvpContract.StateListener, MvpContract.SessionListener {
    private Bundle bundle;
    private T view;
    private M model;

    /**
     * 框架初始化工作，包括创建数据层与绑定监听
     *
     * @param view View层
     */
    public BasePresenter(T view, Bundle bundle) {
        this.view = view;
        this.bundle = bundle;
        // createModel runs inside this constructor, before any subclass field initialisers have
        // run, so an override must not rely on subclass fields. A null return fails with
        // NullPointerException on the next line.
        model = createModel();
        model.setDataListener(this);
        model.setSessionListener(this);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * 创建Modle对象
     *
     * @return Modle
     */
    protected abstract M createModel();

    @Override
    public void onDataEmpty() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataChanged");
        // Every data callback repeats this showError and showNetworkError pair; only the call
        // after it tells them apart. Here that call is setRefreshing(true), which the base views
        // use to make the content view visible.
        view.showError();
        view.showNetworkError();
        view.setRefreshing(true);
    }

    @Override
    public void onLoadError() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataEmpty");
        view.showError();
        view.showNetworkError();
        view.hideProgress();
    }

    @Override
    public void onDataLoaded(MtopResponse mtopResponse) {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataOnError");
        view.showError();
        view.showNetworkError();
        view.showData(mtopResponse);
    }

    @Override
    public void onLoadComplete() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyNetError");
        view.showError();
        view.showNetworkError();
        view.showProgress();
    }

    @Override
    public void onStart() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "onDestroy");
        // Releases the model through its onDestroy. BaseActivityView and BaseFragmentView call
        // this from their own onDestroy.
        model.onDestroy();
    }

    @Override
    public void onStop() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "requestData");
        model.request();
    }

    @Override
    public void onSessionExpired() {
        TaoLog2.info("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifySessionInvalid");
        view.showError();
        view.showEmpty();
    }

    public T getView4() {
        return view;
    }

    public M getModel() {
        return model;
    }
}
