/*
 * Runs one remote request for a model and routes its callbacks to a data listener and a session
 * listener. The constructor asks the subclass for its business object and registers itself as that
 * object's request listener; request() then builds input with produceApiInData() and sends it
 * through makeRequest(), whose returned type marks the main request. onSuccess and onError compare
 * each callback's type with that main type: matching ones notify the listeners, the rest go to the
 * secondary hooks. onDestroy releases the business object and drops both listeners.
 */
package com.taobao.selvodor.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.utils.MtopResponseUtils;
import com.taobao.diandian.util.LogUtil;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class BaseModel<K extends BaseRemoteBusiness, T extends MvpContract.DataListener, V extends MvpContract.SessionListener, M extends DianApiInData>
        implements MvpContract.Presenter<T, V>, RequestListener {

    /**
     * Owned by this model: created by produceBussiness() in the constructor, then destroyed and
     * set to null in onDestroy.
     */
    protected K mBusiness;

    private boolean mMockData = false;

    /**
     * Type returned by makeRequest for the current main request, or -1 in mock mode; callbacks
     * carrying any other type are treated as secondary.
     */
    private int mainRequestType;

    private M mApiInData;

    private T mDataListener;

    private V mSessionListener;

    private Bundle mArguments;

    public BaseModel(T dataListener,
                     V sessionListener, Bundle arguments) {
        this.mDataListener = dataListener;
        this.mSessionListener = sessionListener;
        this.mArguments = arguments;

        // openMock() and produceBussiness() run inside this constructor, before a subclass's own
        // field initializers, so their implementations must not rely on subclass fields.
        mMockData = openMock();

        mBusiness = produceBussiness();
        // Registering here routes the business object's results back to onSuccess and onError.
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    protected abstract int makeRequest(K business, M apiInData);

    protected abstract K produceBussiness();

    protected abstract M produceApiInData();

    protected abstract Object mockData();

    protected abstract boolean openMock();

    @Nullable
    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public K getBusiness() {
        return mBusiness;
    }

    /**
     * 进入需要加载数据时候必须调用一次，多次调用视为重新加载数据
     **/
    @Override
    public void request() {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "request");
        mApiInData = produceApiInData();
        // In mock mode nothing is sent; onSuccess is called directly with type -1 and a null
        // result, which it replaces with mockData().
        if (mMockData) {
            mainRequestType = -1;
            onSuccess(null, null, -1, null);
        } else {
            mainRequestType = makeRequest(mBusiness, mApiInData);
        }
    }

    protected void setMainRequestType(int newMainRequestType) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "resetMainRequestTypequest:" + newMainRequestType);
        mainRequestType = newMainRequestType;
    }

    public boolean isMock() {
        return mMockData;
    }

    @Override
    public void setDataListener(T dataListener) {
        this.mDataListener = dataListener;
    }

    public T getDataListener() {
        return mDataListener;
    }

    @Override
    public void setSessionListener(V sessionListener) {
        this.mSessionListener = sessionListener;
    }

    public V getSessionListener() {
        return mSessionListener;
    }

    @Override
    public void onDestroy() {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onDestroy");
        // The callbacks check both listeners for null, so once these are cleared they skip all
        // notification.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
        mDataListener = null;
        mSessionListener = null;
    }

    public int getMainRequestType() {
        return mainRequestType;
    }

    public M getApiInData() {
        return mApiInData;
    }

    /**
     * 具体的Api请求实现的FailCallback处理
     **/
    @Override
    public void onError(RemoteRequest mtopRequest, Object arg, int requestType, MtopResponse mtopResponse) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        if (requestType == mainRequestType) {
            // A network failure only ends the loading state, an invalid session goes to the
            // session listener, and any other error hands the response to onDataLoaded.
            if (MtopResponseUtils.isNetworkFailure(mtopResponse)) {
                if (mDataListener != null) {
                    mDataListener.onLoadComplete();
                }
            } else if (MtopResponseUtils.isSessionInvalid(mtopResponse)) {
                if (mSessionListener != null) {
                    mSessionListener.onSessionExpired();
                }
            } else {
                if (mDataListener != null) {
                    mDataListener.onDataLoaded(mtopResponse);
                }
            }
        } else {
            onFailForSecondaryRequest(mtopRequest, arg, requestType, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteRequest mtopRequest, Object arg, int requestType, Object result) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccess");


        if (isMock() || requestType == mainRequestType) {
            if (isMock()) {
                result = mockData();
            }

            // A null result, including a null mockData() in mock mode, is reported as a load error
            // and saveRequestData is skipped.
            if (result == null) {
                if (mDataListener != null) {
                    mDataListener.onLoadError();
                }
                return;
            }

            // saveRequestData is the subclass hook for storing the result; after it, onDataEmpty
            // is called for every non-null main result.
            saveRequestData(mtopRequest, arg, requestType, result);
            if (mDataListener != null) {
                mDataListener.onDataEmpty();
            }
        } else {
            onSuccessForSecondaryRequest(mtopRequest, arg, requestType, result);
        }
    }

    /**
     * 具体的Api请求实现的SuccessCallback处理，当有些接口数据需要特殊处理时需要覆写
     */
    protected void saveRequestData(RemoteRequest mtopRequest, Object arg, int requestType, Object result) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "saveRequestData");
    }

    //再次或多次ListApi请求失败处理，如果有需要可以覆写
    protected void onFailForSecondaryRequest(RemoteRequest mtopRequest, Object arg, int requestType, MtopResponse mtopResponse) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    //再次或多次ListApi请求成功处理，如果有需要可以覆写
    protected void onSuccessForSecondaryRequest(RemoteRequest mtopRequest, Object arg, int requestType, Object result) {
        LogUtil.info("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }

}
