/*
 * Generic model that owns a remote business object and two listeners and turns request responses
 * into listener notifications. The constructor asks the subclass for the business object and
 * registers itself for its callbacks; request() builds the input, sends it through makeRequest()
 * and stores the returned type as the main request. onSuccess() and onError() compare each
 * response's type with that value and route it to main or secondary hooks. onDestroy() releases
 * the business object and detaches both listeners, so later callbacks notify nobody.
 */
package com.taobao.selvodor.mvvm.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.mvvm.contract.MvvmContract;
import com.taobao.selvodor.utils.MtopResponseUtils;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 基础的MVVM架构的model层，统一管理一些回调状态和 business生命周期
 * 包括：
 * 1.成功回调
 * 2.失败回调
 * 3.销毁回调 -> business生命周期
 */
public abstract class BaseModel<K extends BaseRemoteBusiness, T extends MvvmContract.DataListener, V extends MvvmContract.SessionListener, M extends DianApiInData> implements MvvmContract.ModelContract<T, V>, RequestListener {

    /**
     * Fixed at construction from openMock(); no setter changes it later.
     */
    private boolean mMockData = false;
    private T mDataListener;
    private V mSessionListener;
    /**
     * 存储传递过来的参数 intent.getArguments / fragment.getArguments
     */
    private Bundle mArguments;
    protected K mBusiness;
    private M mApiInData;

    /** 主请求的请求Type */
    private int mainRequestType;

    // 初始化的操作

    public BaseModel(T dataListener, V sessionListener, Bundle arguments) {
        mDataListener = dataListener;
        mSessionListener = sessionListener;
        mArguments = arguments;
        // openMock() and produceBussiness() run inside this constructor, before subclass field
        // initializers, so they must not depend on subclass instance fields.
        mMockData = openMock();
        // 初始化Business
        mBusiness = produceBussiness();
        // produceBussiness() must not return null, since the result is used at once; registering
        // this routes responses to onSuccess() and onError().
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    @Nullable
    public Bundle getArguments() {
        return mArguments;
    }

    /** 将Arguments进行赋值 */
    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public K getBusiness() {
        return mBusiness;
    }

    public T getDataListener() {
        return mDataListener;
    }

    public V getSessionListener() {
        return mSessionListener;
    }

    /**
     * Set only by request() here, so it is null before the first request and in subclasses that
     * override request() without calling it.
     */
    public M getApiInData() {
        return mApiInData;
    }

    protected abstract K produceBussiness();

    protected abstract M produceApiInData();

    /** 重新设置请求的Type */
    protected void setMainRequestType(final int requestType) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "resetMainRequestTypequest:" + requestType);
        mainRequestType = requestType;
    }

    public int getMainRequestType() {
        return mainRequestType;
    }

    /**
     * 是否处于mock状态
     */
    protected abstract boolean openMock();

    protected abstract Object mockData();

    /**
     * 发起基础的Mtop请求
     * @param baseBiz 这次所用的business
     * @param inData 接口参数
     */
    protected abstract int makeRequest(K baseBiz, M inData);

    public boolean isMock() {
        return mMockData;
    }

    @Override
    public void setDataListener(T dataListener) {
        mDataListener = dataListener;
    }

    @Override
    public void setSessionListener(V sessionListener) {
        mSessionListener = sessionListener;
    }

    @Override
    public void request() {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "request");
        mApiInData = produceApiInData();
        // 是否是mock状态
        if (mMockData) {
            // With mock enabled nothing is sent: -1 becomes the main type and onSuccess() runs at
            // once, where isMock() picks the main path and mockData() replaces the null result.
            mainRequestType = -1;
            onSuccess(null, null, -1, null);
            return;
        }

        // After onDestroy() the business is null, so a later non-mock request() sends nothing and
        // keeps the old main type.
        if (mBusiness != null) {
            mainRequestType = makeRequest(mBusiness, mApiInData);
        }
    }


    @Override
    public void onDestroy() {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onDestroy");
        //清空Business和回调，统一将绑定在Model上的Business回收
        if (mBusiness != null) {
            // Listeners are cleared along with the business, which the null checks in the
            // notification paths rely on.
            mBusiness.destroy();
            mBusiness = null;
        }
        mDataListener = null;
        mSessionListener = null;
    }

    @Override
    public void onError(RemoteRequest request, Object sourceData, int requestType, MtopResponse mtopResponse) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        // Any type other than the stored main type, including a response to an older main request
        // after a new request() overwrote the type, is handled as secondary.
        if (requestType == mainRequestType) {
            onFailForMainRequest(request, sourceData, requestType, mtopResponse);
        } else {
            onFailForSecondaryRequest(request, sourceData, requestType, mtopResponse);
        }
    }

    protected void onFailForMainRequest(RemoteRequest request, Object sourceData, int requestType, MtopResponse mtopResponse) {
        // Network failure wins over session invalidity, and anything else is reported as a data
        // error with the raw response.
        if (MtopResponseUtils.isNetworkFailure(mtopResponse)) {
            if (mDataListener != null) // 网络错误
                mDataListener.notifyNetError();
        } else if (MtopResponseUtils.isSessionInvalid(mtopResponse)) { // session失效
            if (mSessionListener != null) mSessionListener.notifySessionInvalid();
        } else { // 直接返回error信息，不区分后台T1Error等错误
            if (mDataListener != null) mDataListener.notifyDataOnError(mtopResponse);
        }
    }

    /**
     * MainRequest 之外所有的接口请求fail，走这个方法
     */
    protected void onFailForSecondaryRequest(RemoteRequest request, Object sourceData, int requestType, MtopResponse mtopResponse) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object reference, int requestType, Object result) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onSuccess");
        // Mock mode forces the main path, since its direct call uses -1 as the type.
        if (isMock() || requestType == mainRequestType) {
            onSuccessForMainRequest(request, reference, requestType, result);
        } else {
            onSuccessForSecondaryRequest(request, reference, requestType, result);
        }
    }

    /**
     * MainRequest走这个方法，但不一定要在这里更新ViewModel UI层的event，可以分发对应处理后，走具体业务方法
     */
    protected void onSuccessForMainRequest(RemoteRequest request, Object reference, int requestType, Object result) {
        if (isMock()) {
            result = mockData();
        }
        // A null result, which is also the default from mockData(), reports empty and publishes no
        // data.
        if (result == null) {
            // 处理数据为空的情况
            if (mDataListener != null) mDataListener.notifyDataEmpty();
            return;
        }
        // notifyDataChanged() fires before setMainLiveData(), so the listener gets the change
        // notice before the new object.
        if (mDataListener != null) mDataListener.notifyDataChanged();
        if (mDataListener != null) mDataListener.setMainLiveData(result);
    }

    /**
     * 除了 MainRequest 以外的都是 SecondaryRequest, 进入这个方法
     */
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object reference, int requestType, Object result) {
        TaoLog2.info("[MVVM]|[Model]|" + this.getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }
}
