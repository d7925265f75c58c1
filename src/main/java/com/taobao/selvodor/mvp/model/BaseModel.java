/*
 * Base model that sends one main remote request and routes its result to a data listener or a
 * session listener. The constructor fixes mock mode and creates the business object, registering
 * this model as its request listener. request() builds the input and either sends it through
 * makeRequest, keeping the returned id as the main request type, or in mock mode calls onSuccess
 * synchronously. Callbacks whose type differs from the main one go to the secondary hooks.
 * onDestroy releases the business object and drops both listeners, so later callbacks notify no
 * one.
 */
package com.taobao.selvodor.mvp.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.contract.BaseContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base Model
 */
public abstract class BaseModel<K extends BaseRemoteBusiness, T extends BaseContract.IDataListener, V extends BaseContract.ISessionListener, M extends DianApiInData> implements BaseContract.IModel<T, V>, RequestListener {

    private T mDataListener;

    private V mSessionListener;

    private M mApiInData;

    /**
     * Arguments handed over from the view; they may be null.
     */
    private Bundle mArguments; // data from view

    /**
     * Id returned by makeRequest for the main request, or -1 in mock mode. onSuccess and onError
     * compare each callback's requestType with it.
     */
    private int mainRequestType;

    /**
     * Decided once by openMock() in the constructor.
     */
    private boolean mMockData = false;

    /**
     * Null after onDestroy.
     */
    public K mBusiness;

    public BaseModel(T pDataListener, V pSessionListener, Bundle arguments) {
        mDataListener = pDataListener;
        mSessionListener = pSessionListener;
        mArguments = arguments;
        // openMock() and produceBussiness() run inside this constructor, before subclass field
        // initializers, so they must not rely on subclass fields. produceBussiness() must return
        // non-null, because it is used on the next lines.
        mMockData = openMock();
        mBusiness = produceBussiness();
        // Registers this model so that the business object's results arrive at onSuccess and
        // onError.
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    @Nullable
    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle pArguments) {
        mArguments = pArguments;
    }

    public K getBusiness() {
        return mBusiness;
    }

    @Override
    public void request() {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "request");
        mApiInData = produceApiInData();
        if (mMockData) {
            mainRequestType = -1;
            // Mock mode sends nothing and delivers mockData() synchronously through onSuccess.
            onSuccess(null, null, -1, null);
        } else {
            mainRequestType = makeRequest(mBusiness, mApiInData);
        }
    }

    public void setMainRequestType(int mainRequestType) {
        // Lets subclasses that send requests themselves, such as BaseListModel, record which
        // request id is the main one.
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "resetMainRequestTypequest:" + mainRequestType);
        this.mainRequestType = mainRequestType;
    }

    public boolean isMock() {
        return mMockData;
    }

    public abstract boolean openMock();

    public abstract K produceBussiness();

    public abstract M produceApiInData();

    public abstract int makeRequest(K bussiness, M apiInData);

    @Override
    public void setDataListener(T pDataListener) {
        this.mDataListener = pDataListener;
    }

    @Override
    public T getDataListener() {
        return mDataListener;
    }

    @Override
    public void setSessionListener(V pSessionListener) {
        this.mSessionListener = pSessionListener;
    }

    @Override
    public V getSessionListener() {
        return mSessionListener;
    }

    @Override
    public void onDestroy() {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onDestroy");
        if (mBusiness != null) {
            mBusiness.destroy();
            // The listeners are dropped too, so callbacks that arrive after destruction reach no
            // view.
            mBusiness = null;
        }
        mDataListener = null;
        mSessionListener = null;
    }

    public abstract Object mockData();

    public int getMainRequestType() {
        return mainRequestType;
    }

    public M getApiInData() {
        return mApiInData;
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object requestParam, int requestType, MtopResponse mtopResponse) {
        // The log reads getRetMsg() from mtopResponse before any branch is taken.
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());

        // Responses from other request types go to onFailForSecondaryRequest.
        if (requestType == mainRequestType) {
            if (ResponseUtils.isNetWorkError(mtopResponse)) {
                if (mDataListener != null) {
                    mDataListener.notifyNetError();
                }
            } else if (ResponseUtils.isSessionInValid(mtopResponse)) {
                if (mSessionListener != null) {
                    mSessionListener.notifySessionInvalid();
                }
            } else {
                if (mDataListener != null) {
                    mDataListener.notifyDataOnError(mtopResponse);
                }
            }
        } else {
            onFailForSecondaryRequest(remoteBusiness, requestParam, requestType, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object requestParam, int requestType, Object data) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccess");
        // In mock mode every callback is treated as the main request, whatever its type.
        if (isMock() || requestType == mainRequestType) {
            if (isMock()) {
                data = mockData();
            }
            if (data == null) {
                if (mDataListener != null) {
                    mDataListener.notifyDataEmpty();
                }
            } else {
                // Data is stored before notifyDataChanged so the listener can read it. This runs
                // even when no listener is set.
                saveRequestData(remoteBusiness, requestParam, requestType, data);
                if (mDataListener != null) {
                    mDataListener.notifyDataChanged();
                }
            }
        } else {
            onSuccessForSecondaryRequest(remoteBusiness, requestParam, requestType, data);
        }
    }

    /**
     * Default only logs; subclasses override it to keep the response.
     */
    public void saveRequestData(RemoteRequest remoteBusiness, Object requestParam, int requestType, Object data) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "saveRequestData");
    }

    public void onSuccessForSecondaryRequest(RemoteRequest remoteBusiness, Object requestParam, int requestType, Object data) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

    public void onFailForSecondaryRequest(RemoteRequest remoteBusiness, Object requestParam, int requestType, MtopResponse mtopResponse) {
        TaoLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }
}
