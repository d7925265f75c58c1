/*
 * Abstract presenter that builds a request input, sends it through a remote business object and
 * turns the listener callbacks into view states. The constructor decides mock mode and creates the
 * business object, then registers itself as its listener, so a subclass's shouldMock and
 * createBusiness run before that subclass's own fields are initialised. request stores the integer
 * returned by doRequest as the main request type. Callbacks carrying that type update the data or
 * error view, while other types go to the secondary hooks. onDestroy destroys the business object
 * and drops both views, after which callbacks find no view to update.
 */
package com.briretec.client.base.mvp.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.briretec.client.base.mvp.contract.MvpContract;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.utils.MtopResponseUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BasePresenter<K extends BaseRemoteBusiness, T extends MvpContract.DataView, V extends MvpContract.ErrorView, M extends DianApiInData> implements MvpContract.Presenter<T, V>, RequestListener {
    private boolean mock = false;
    private T view;
    private V errorView;
    private Bundle arguments;
    protected K remoteBusiness;
    private M request;
    /**
     * Type of the request whose outcome drives the main view states: -1 in mock mode, otherwise
     * whatever doRequest returned.
     */
    private int mainRequestType;

    public BasePresenter(T view, V errorView, Bundle arguments) {
        this.view = view;
        this.errorView = errorView;
        this.arguments = arguments;
        // The mock flag and the business object are set up before the listener is registered;
        // createBusiness must not return null or the registration call throws.
        this.mock = this.shouldMock();
        this.remoteBusiness = this.createBusiness();
        this.remoteBusiness.setRemoteBusinessRequestListener(this);
    }

    @Nullable
    public Bundle getArguments() {
        return this.arguments;
    }

    public void request() {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "request");
        this.request = this.createRequest();
        // Mock mode skips the network and delivers a synthetic success with type -1, which
        // onSuccess then replaces with getMockData.
        if (this.mock) {
            mainRequestType = -1;
            this.onSuccess((RemoteRequest) null, (Object) null, -1, null);
        } else {
            mainRequestType = this.doRequest(this.remoteBusiness, this.request);
        }

    }

    /**
     * Lets subclasses that send their own requests mark which returned type counts as the main
     * one.
     */
    protected void resetMainRequestType(int requestType){
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "resetMainRequestTypequest:" + requestType);
        mainRequestType = requestType;
    }

    protected abstract boolean shouldMock();

    protected abstract Object getMockData();

    public boolean isMock() {
        return this.mock;
    }

    public void attachView(T view) {
        this.view = view;
    }

    public T getView() {
        return this.view;
    }

    public void attachErrorView(V errorView) {
        this.errorView = errorView;
    }

    public V getErrorView() {
        return this.errorView;
    }

    public void onDestroy() {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onDestroy");
        if (this.remoteBusiness != null) {
            this.remoteBusiness.destroy();
            this.remoteBusiness = null;
        }

        this.view = null;
        this.errorView = null;
    }

    public int getMainRequestType() {
        return mainRequestType;
    }

    protected abstract M createRequest();

    protected abstract K createBusiness();

    protected abstract int doRequest(K remoteBusiness, M request);

    /**
     * mtopResponse is dereferenced in the log call, so it must not be null.
     */
    public void onError(RemoteRequest remoteRequest, Object object, int requestType, MtopResponse mtopResponse) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        // Main-request failures split three ways: a network failure shows the network error, an
        // invalid session asks the error view to offer a retry, and anything else goes to
        // showError.
        if (requestType == mainRequestType) {
            if (MtopResponseUtils.isNetworkFailure(mtopResponse)) {
                if (this.getView() != null) {
                    this.getView().showNetworkError();
                }
            } else if (MtopResponseUtils.isSessionInvalid(mtopResponse)) {
                if (this.getErrorView() != null) {
                    this.getErrorView().showRetry();
                }
            } else if (this.getView() != null) {
                this.getView().showError(mtopResponse);
            }
        } else {
            this.onSecondaryFailure(remoteRequest, object, requestType, mtopResponse);
        }

    }

    public void onSuccess(RemoteRequest remoteRequest, Object object, int requestType, Object data) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onSuccess");
        // In mock mode every response is treated as the main request
        if (!this.isMock() && (this.isMock() || requestType != mainRequestType)) {
            this.onSecondarySuccess(remoteRequest, object, requestType, data);
        } else {
            if (this.isMock()) {
                data = this.getMockData();
            }

            // A null payload counts as an empty result; otherwise the subclass stores the data
            // before the view is told to show content.
            if (data == null) {
                if (this.getView() != null) {
                    this.getView().showEmpty();
                }
            } else {
                this.saveRequestData(remoteRequest, object, requestType, data);
                if (this.getView() != null) {
                    this.getView().showContent();
                }
            }
        }

    }

    /**
     * Hook for subclasses to keep the main response; the base only logs.
     */
    protected void saveRequestData(RemoteRequest remoteRequest, Object object, int requestType, Object data) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "saveRequestData");
    }

    protected void onSecondarySuccess(RemoteRequest remoteRequest, Object object, int requestType, Object data) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

    protected void onSecondaryFailure(RemoteRequest remoteRequest, Object object, int requestType, MtopResponse mtopResponse) {
        LogFacade.warn("[MVP]|[Model]|" + this.getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }
}
