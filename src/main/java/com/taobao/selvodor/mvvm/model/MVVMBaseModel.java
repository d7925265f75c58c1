/*
 * Base for screen models that fetch one main result, over the network or from mock data, and pass
 * it to a data listener and a session listener. A subclass supplies the business object, the
 * request input, the call itself and the mock payload. request() builds the input and either sends
 * the call or routes mock data straight into onSuccess. Callbacks come back through onSuccess and
 * onError, which compare the callback's request type with the stored main request type to choose
 * main or secondary handling. Every method first checks the static $ipChange hook and, when it is
 * set, forwards the call through ipc$dispatch instead of running its own body.
 */
package com.taobao.selvodor.mvvm.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvvm.contract.MVVMBaseContract;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * K is the business that sends calls, T and V are the listeners told of results, and M is the
 * request input built on each call; the model registers itself as the business's RequestListener.
 */
public abstract class MVVMBaseModel<K extends BaseRemoteBusiness, T extends MVVMBaseContract.IDataListener, V extends
        MVVMBaseContract.ISessionListener, M extends DianApiInData> implements MVVMBaseContract.IModel<T, V>,
        RequestListener {
    /**
     * Shared by all instances; while it is null every method runs its own body, and otherwise the
     * body is skipped and the call goes to ipc$dispatch.
     */
    public static transient IpChange $ipChange;
    private Bundle mArguments;
    private M mApiInData;
    public K mBusiness;
    /**
     * Id of the call whose results drive the data listener. It is -1 in mock mode and otherwise
     * whatever makeRequest returned: if that is 3, a later callback with type 3 counts as main and
     * any other type as secondary.
     */
    private int mainRequestType;
    /**
     * Set once in the constructor from openMock(); while true, request() sends nothing and
     * onSuccess treats every callback as the main one.
     */
    private boolean mMockData = false;
    private T mDataListener;
    private V mSessionListener;

    public MVVMBaseModel(T data, V session, Bundle argument) {
        this.mDataListener = data;
        this.mSessionListener = session;
        this.mArguments = argument;
        // openMock and produceBussiness run inside this constructor, before any subclass field
        // initializers, so their overrides must not depend on subclass instance fields.
        mMockData = openMock();
        mBusiness = produceBussiness();
        // produceBussiness must return non-null here, because the business is used at once to
        // route its callbacks to this model.
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    @Nullable
    public Bundle getArguments() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bundle) ipChange.ipc$dispatch("getArguments.()Landroid/os/Bundle;", new Object[]{this});
        }
        // Returns the Bundle given to the constructor or to setArguments, which may be null.
        return mArguments;
    }

    public void setArguments(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setArguments.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        this.mArguments = bundle;
    }

    public K getBusiness() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (K) ipChange.ipc$dispatch("getBusiness.()Lcom/taobao/selvodor/business/BaseRemoteBusiness;",
                    new Object[]{this});
        }
        return mBusiness;
    }

    @Override
    public void request() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            TaoLog.Logi("[MVVM]|[Model]|" + getClass().getSimpleName(), "request");
            // The input is rebuilt on each call and kept, so subclasses can read it through
            // getApiInData.
            mApiInData = produceApiInData();
            if (mMockData) {
                // mock mode: skip the network and deliver mock data as the main request
                mainRequestType = -1;
                onSuccess(null, null, -1, null);
            } else if (null != mBusiness) {
                // After onDestroy the business is null, so a non-mock request only rebuilds the
                // input and sends nothing.
                mainRequestType = makeRequest(mBusiness, mApiInData);
            }
            return;
        }
        ipChange.ipc$dispatch("request.()V", new Object[]{this});
    }

    /**
     * Changes which callback type counts as main, for instance when a subclass sends a new call
     * whose id must drive the listeners instead of the first one.
     */
    public void setMainRequestType(int requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMainRequestType.(I)V", new Object[]{this, Integer.valueOf(requestId)});
            return;
        }
        TaoLog.Logi("[MVVM]|[Model]|" + getClass().getSimpleName(), "resetMainRequestTypequest:" + requestId);
        this.mainRequestType = requestId;
    }

    public boolean isMock() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMock.()Z", new Object[]{this})).booleanValue();
        }
        return mMockData;
    }

    @Override
    public void setDataListener(T dataListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDataListener.(Lcom/taobao/selvodor/mvvm/contract/MVVMBaseContract$IDataListener;)V", new Object[]{this, dataListener});
            return;
        }
        this.mDataListener = dataListener;
    }

    @Override
    public T getDataListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("getDataListener.()Lcom/taobao/selvodor/mvvm/contract/MVVMBaseContract$IDataListener;",
                    new Object[]{this});
        }
        return mDataListener;
    }

    @Override
    public void setSessionListener(V sessionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSessionListener.(Lcom/taobao/selvodor/mvvm/contract/MVVMBaseContract$ISessionListener;)V", new Object[]{this, sessionListener});
            return;
        }
        this.mSessionListener = sessionListener;
    }

    @Override
    public V getSessionListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (V) ipChange.ipc$dispatch("getSessionListener.()Lcom/taobao/selvodor/mvvm/contract/MVVMBaseContract$ISessionListener;",
                    new Object[]{this});
        }
        return mSessionListener;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        TaoLog.Logi("[MVVM]|[Model]|" + getClass().getSimpleName(), "onDestroy");
        // Destroying and clearing the business stops later requests from sending. Clearing both
        // listeners means late callbacks reach nobody, since every notify in this class is guarded
        // by a null check.
        if (null != mBusiness) {
            mBusiness.destroy();
            mBusiness = null;
        }
        mDataListener = null;
        mSessionListener = null;
    }

    /**
     * Sends the call and returns its request type, which request() stores as the main request
     * type.
     */
    public abstract int makeRequest(K business, M apiInData);

    /**
     * Used only in mock mode, in place of the callback's data in onSuccessForMainRequest;
     * returning null leads to notifyDataEmpty.
     */
    public abstract Object mockData();

    public abstract K produceBussiness();

    /**
     * Called on every request(), before the mock check, so it runs in mock mode too.
     */
    public abstract M produceApiInData();

    public int getMainRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMainRequestType.()I", new Object[]{this})).intValue();
        }
        return mainRequestType;
    }

    public M getApiInData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (M) ipChange.ipc$dispatch("getApiInData.()Lcom/taobao/ecoupon/network/DianApiInData;",
                    new Object[]{this});
        }
        return mApiInData;
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this,
                    remoteBusiness, o, Integer.valueOf(requestType), mtopResponse});
            return;
        }
        // Reads getRetMsg without a null check, so callers must pass a non-null response.
        TaoLog.Logi("[MVVM]|[Model]|" + getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        if (requestType == mainRequestType) {
            onFailForMainRequest(remoteBusiness, o, requestType, mtopResponse);
        } else {
            onFailForSecondaryRequest(remoteBusiness, o, requestType, mtopResponse);
        }
    }

    /**
     * The checks run in order: a network error wins over an invalid session, and only a response
     * that is neither reaches notifyDataOnError. A missing listener silently drops the notice.
     */
    public void onFailForMainRequest(RemoteRequest remoteBusiness, Object o, int requestType, MtopResponse
            mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFailForMainRequest.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V",
                    new Object[]{this, remoteBusiness, o, Integer.valueOf(requestType), mtopResponse});
        } else if (ResponseUtils.isNetWorkError(mtopResponse)) {
            if (mDataListener != null) {
                mDataListener.notifyNetError();
            }
        } else if (ResponseUtils.isSessionInValid(mtopResponse)) {
            if (mSessionListener != null) {
                mSessionListener.notifySessionInvalid();
            }
        } else if (mDataListener != null) {
            mDataListener.notifyDataOnError(mtopResponse);
        }
    }

    /**
     * Only logs here; subclasses that send extra calls override it to handle their failures.
     */
    public void onFailForSecondaryRequest(RemoteRequest remoteBusiness, Object o, int requestType, MtopResponse
            mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFailForSecondaryRequest.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V",
                    new Object[]{this, remoteBusiness, o, Integer.valueOf(requestType), mtopResponse});
        } else {
            TaoLog.Logi("[MVVM]|[Model]|" + getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object o, int requestType, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this,
                    remoteBusiness, o, Integer.valueOf(requestType), data});
            return;
        }
        TaoLog.Logi("[MVVM]|[Model]|" + getClass().getSimpleName(), "onSuccess");
        // In mock mode the type check is bypassed, so a mock callback with -1 goes to the main
        // handler even if setMainRequestType changed the stored id.
        if (isMock() || requestType == mainRequestType) {
            onSuccessForMainRequest(remoteBusiness, o, requestType, data);
        } else {
            onSuccessForSecondaryRequest(remoteBusiness, o, requestType, data);
        }
    }

    public void onSuccessForMainRequest(RemoteRequest remoteBusiness, Object o, int requestType, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccessForMainRequest.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V",
                    new Object[]{this, remoteBusiness, o, Integer.valueOf(requestType), data});
        } else {
            // Mock data replaces whatever arrived, so the null test below applies to the result of
            // mockData().
            if (isMock()) {
                data = mockData();
            }
            if (data == null) {
                if (mDataListener != null) {
                    mDataListener.notifyDataEmpty();
                }
            } else {
                // The listener is told the data changed before it receives the new value.
                if (mDataListener != null) {
                    mDataListener.notifyDataChanged();
                }
                if (mDataListener != null) {
                    mDataListener.setMainLiveData(data);
                }
            }
        }
    }

    /**
     * Only logs here; override it to consume results of calls other than the main one.
     */
    public void onSuccessForSecondaryRequest(RemoteRequest remoteBusiness, Object o, int requestType, Object
            data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccessForSecondaryRequest.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V",
                    new Object[]{this, remoteBusiness, o, Integer.valueOf(requestType), data});
        } else {
            TaoLog.Logi("[MVVM]|[Model]|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
        }
    }

    /**
     * Read once in the constructor; changing its answer later has no effect on an existing model.
     */
    public abstract boolean openMock();
}
