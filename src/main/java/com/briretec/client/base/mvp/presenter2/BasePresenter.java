/*
 * Base presenter that links one view to a model built by the subclass, and turns model callbacks
 * into fixed sequences of view calls. The constructor stores the view and bundle, gets the model
 * from createModel and registers itself with that model as both data view and error view. The
 * model then reports back through showContent, showEmpty, showError, showNetworkError and
 * showRetry, each of which logs a tag and calls view methods in a set order. onRefresh asks the
 * model to request data, and onLoadMore calls the model's onDestroy.
 */
package com.briretec.client.base.mvp.presenter2;

import android.os.Bundle;

import com.briretec.client.base.mvp.contract.MvpContract.BaseView;
import com.briretec.client.base.mvp.contract.MvpContract.DataView;
import com.briretec.client.base.mvp.contract.MvpContract.ErrorView;
import com.briretec.client.base.mvp.contract.MvpContract.Presenter;
import com.briretec.client.base.mvp.contract.MvpContract.RefreshView;
import com.taobao.diandian.util.LogFacade;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BasePresenter<T extends BaseView, M extends Presenter> implements DataView, RefreshView, ErrorView {
    private T view;
    private M model;
    private Bundle bundle;

    /**
     * createModel runs inside this constructor, before any subclass constructor body, so subclass
     * fields set in their own constructor are still unset when it is called. The returned model
     * must not be null, because attachView is called on it at once.
     */
    public BasePresenter(T view, Bundle bundle) {
        this.view = view;
        this.bundle = bundle;
        model = createModel();
        model.attachView(this);
        model.attachErrorView(this);
    }


    public Bundle getBundle() {
        return bundle;
    }

    protected abstract M createModel();


    /**
     * Runs when the model reports new data: showLoading, onDetach, then setLoading(true), and only
     * after those the subclass hook afterDataChanged.
     */
    @Override
    public void showContent() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataChanged");
        view.showLoading();
        view.onDetach();
        view.setLoading(true);
        afterDataChanged();
    }

    protected abstract void afterDataChanged();

    @Override
    public void showEmpty() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataEmpty");
        view.showLoading();
        view.onDetach();
        view.onAttach();
    }

    @Override
    public void showError(MtopResponse response) {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyDataOnError");
        view.showLoading();
        view.onDetach();
        view.showFailure(response);
    }

    @Override
    public void showNetworkError() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyNetError");
        view.showLoading();
        view.onDetach();
        view.hideLoading();
    }

    /**
     * Forwards to the model's onDestroy. BaseActivityView and BaseFragmentView call this from
     * their own onDestroy, so it is the teardown path for the model.
     */
    @Override
    public void onLoadMore() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "onDestroy");
        model.onDestroy();
    }

    @Override
    public void onRefresh() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "requestData");
        model.request();
    }

    @Override
    public void showRetry() {
        LogFacade.warn("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifySessionInvalid");
        view.showLoading();
        view.hideProgress();
    }

    public T getView2() {
        return view;
    }

    public M getModel() {
        return model;
    }
}
