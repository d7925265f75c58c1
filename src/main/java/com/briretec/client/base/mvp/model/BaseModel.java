/*
 * Base model for MVP screens that builds its request object through a subclass, registers itself
 * as that object's result listener, and on request() either issues the real call or feeds the
 * success path at once with mock data. The request type returned by makeRequest marks the main
 * request. A main success is stored through saveRequestData and then reported as changed, or
 * reported as empty when the payload is null. A main failure is sorted into network error, invalid
 * session or generic error, and responses of any other type go to the secondary hooks. onDestroy
 * releases the request object and both listeners, so every callback checks its listener for null
 * first.
 */
package com.briretec.client.base.mvp.model;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.briretec.client.base.mvp.contract.BaseContract;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.utils.ResponseUtils;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseModel<K extends BaseRemoteBusiness, T extends BaseContract.IDataListener, V extends BaseContract.ISessionListener, M extends DianApiInData>
        implements BaseContract.IModel<T, V>, IRemoteBusinessRequestListener {

    /**
     * 请求主体，由子类产生
     */
    public K mBusiness;

    /**
     * 页面自身的数据接口
     */
    private M mApiInData;


    /**
     * 主请求类型
     */
    private int mainRequestType;


    /**
     * 模拟数据标识
     */
    private boolean mMockData = false;

    /**
     * 通知页面数据更新
     */
    private T mDataListener;


    /**
     * 通知session失效
     */
    private V mSessionListener;

    /**
     * 传递过来的参数
     */
    private Bundle mArguments;

    /**
     * 构造函数必须为DataListener赋值，
     *
     * @param dataListener
     * @param sessionListener
     */
    public BaseModel(T dataListener, V sessionListener, Bundle arguments) {
        // Listeners and arguments are assigned before the abstract hooks run, because openMock and
        // produceBusiness are called from this constructor; those overrides therefore run before
        // the subclass's own field initializers and must not rely on them.
        this.mDataListener = dataListener;
        this.mSessionListener = sessionListener;
        this.mArguments = arguments;
        mMockData = openMock();
        mBusiness = produceBusiness();
        // produceBusiness must return non-null; registering this model here is what routes results
        // into onSuccess and onError below.
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    /**
     * Returns the bundle given to the constructor unchanged, which may be null.
     */
    @Nullable
    public Bundle getArguments() {
        return mArguments;
    }

//----------------------------------------------- Request --------------------------------start
    @Override
    public void request() {
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "request");
        // Request parameters are rebuilt on every call, so each request reflects the current
        // state.
        mApiInData = produceApiInData();
        if (mMockData) {
            // In mock mode the main type is set to -1 and onSuccess runs synchronously with no
            // business and a null payload; onSuccess then substitutes mockData().
            mainRequestType = -1;
            onSuccess(null, null, -1, null);
        } else {
            // The returned type is kept so callbacks can tell main results from secondary ones; a
            // late response carrying an older type is routed to the secondary hooks.
            mainRequestType = makeRequest(mBusiness, mApiInData);
        }
    }


    /**
     * Lets a subclass change which request type counts as main, for example after issuing a
     * follow-up request itself.
     */
    public void setMainRequestType(int mainRequestType) {
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "resetMainRequestTypequest:" + mainRequestType);
        this.mainRequestType = mainRequestType;
    }

    /**
     * Fixed at construction from openMock(); it is not re-read on each request.
     */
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
        return this.mSessionListener;
    }

    @Override
    public void onDestroy() {
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onDestroy");
        // The null check lets onDestroy run more than once without failing.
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


    //----------------------------------------------- Request --------------------------------end

    //----------------------------------------------- Request CallBack --------------------------------start


    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        // mtopResponse is dereferenced here and in onFailForSecondaryRequest, so callers must pass
        // a non-null response.
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(),
                "onError|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
        // Only main-type failures reach the listeners; the checks run in order network, then
        // session, then generic, so a response matching the first check is never tested against
        // the second.
        if(requestType == mainRequestType){
                if(ResponseUtils.isNetWorkError(mtopResponse)){
                    if(mDataListener != null){
                        mDataListener.notifyNetError();
                    }
                }else if(ResponseUtils.isSessionInValid(mtopResponse)){
                    // An invalid session is reported to the session listener, not the data
                    // listener.
                    if(mSessionListener != null){
                        mSessionListener.notifySessionInvalid();
                    }
                }else {
                    if(mDataListener != null){
                        mDataListener.notifyDataOnError(mtopResponse);
                    }
                }
        }else{
            onFailForSecondaryRequest(remoteBusiness, o, requestType, mtopResponse);
        }
    }


    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int requestType, Object mtopBaseOutDo) {
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccess");

        // 主类型请求成功
        if ((!isMock() && requestType == mainRequestType) || isMock()) {
            if (isMock()) {
                // Any payload passed in is discarded in mock mode; if mockData() returns null, the
                // listener gets notifyDataEmpty.
                mtopBaseOutDo = mockData();
            }
            if (mtopBaseOutDo == null) {
                if(mDataListener != null){
                    mDataListener.notifyDataEmpty();
                }
            } else {
                // Data is saved before notifyDataChanged so the listener can read the new results
                // when it is notified.
                saveRequestData(remoteBusiness, o, requestType, mtopBaseOutDo);
                if(mDataListener != null) {
                    mDataListener.notifyDataChanged();
                }
            }
        } else {// 子类型 网络请求 成功
            onSuccessForSecondaryRequest(remoteBusiness, o, requestType, mtopBaseOutDo);
        }
    }



    /**
     * 保存主请求返回的数据
     *
     * @param remoteBusiness
     * @param o
     * @param requestType
     * @param mtopBaseOutDo
     */
    public void saveRequestData(RemoteBusiness remoteBusiness, Object o, int requestType, Object mtopBaseOutDo) {
        // Default only logs; subclasses override it to keep main-request results, and it is never
        // called for a null payload.
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "saveRequestData");
    }


    /**
     * 子类型网络请求成功回调
     * @param remoteBusiness
     * @param o
     * @param requestType
     * @param mtopBaseOutDo
     */
    public void onSuccessForSecondaryRequest(RemoteBusiness remoteBusiness, Object o, int requestType, Object mtopBaseOutDo) {
        // Default only logs; subclasses override it to handle results of their extra request
        // types.
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(), "onSuccessForSecondaryRequest");
    }


    /**
     * 子类型网络请求失败回调
     *
     * @param remoteBusiness
     * @param o
     * @param requestType
     * @param mtopResponse
     */
    public void onFailForSecondaryRequest(RemoteBusiness remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
        // Default only logs the response's message; subclasses override it to react to failed
        // extra requests.
        AHLog.Logi("[MVP]|[Model]|" + getClass().getSimpleName(),
                "onFailForSecondaryRequest|mtopResponse.getRetMsg:" + mtopResponse.getRetMsg());
    }

    //----------------------------------------------- Request CallBack ---------------------------------end


    // ---------------------------------------  内部需要实现的方法 ---------------------------start


    /**
     * 实现 BaseBusiness 对象
     *
     * @return
     */
    public abstract K produceBusiness();

    /**
     * 实现具体的网络请求
     *
     * @param business
     * @param apiInData
     */
    public abstract int makeRequest(K business, M apiInData);


    /**
     * 产生 model 需要的网络参数
     * @return
     */
    public abstract M produceApiInData();


    /**
     * 返回模拟数据
     *
     * @return
     */
    public abstract Object mockData();

    /**
     * 是否开启 mock 如果开启则在方法  request 内使用模拟数据
     *
     * @return
     */
    public abstract boolean openMock();
    //----------------------------------------  内部需要实现的方法 --------------------------------- end


}
