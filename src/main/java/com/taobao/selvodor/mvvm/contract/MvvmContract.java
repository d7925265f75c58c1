/*
 * Contracts between the MVVM model, ViewModel and view layers: the model reports results through
 * DataListener and session expiry through SessionListener, and it is driven through ModelContract.
 * The view reads ViewModel state only through the LiveData getters of ViewModelContract and starts
 * loads through its request methods.
 */
package com.taobao.selvodor.mvvm.contract;

import androidx.lifecycle.LiveData;

import mtopsdk.mtop.domain.MtopResponse;

public interface MvvmContract
{
    /**
     * BaseViewModel 提供给 MVVM Model层 调用 ViewModel通知各State的监听器
     */
    interface DataListener {
        /**
         * BaseModel calls this with the raw successful result right after notifyDataChanged().
         */
        void setMainLiveData(Object liveData);

        void notifyDataOnError(MtopResponse mtopResponse);
        void notifyDataChanged();
        void notifyDataEmpty();
        void notifyNetError();
    }

    interface SessionListener {
        /**
         * Called instead of any DataListener method when a main request fails with an invalid
         * session.
         */
        void notifySessionInvalid();
    }

    /**
     * BaseModel 初始化的接口
     */
    interface ModelContract<T extends DataListener, V extends SessionListener> {
        void setDataListener(T dataListener);
        void setSessionListener(V sessionListener);
        void request();
        void onDestroy();
    }

    // 以下是MVVM架构中 ViewModel 基类的接口定义

    /**
     * BaseViewModel 提供给 MVVM  View层(Activity/Fragment等) 调用的公共接口
     */
    interface ViewModelContract {
        LiveData getMainLiveData();

        LiveData getIsShowLoading();
        LiveData getIsShowLoginPage();
        LiveData getResponseState();

        LiveData getIsShowContent();

        /**
         * 刷新数据
         */
        void requestData();

        /**
         * 刷新数据并显示加载状态
         */
        void requestDataAndShowLoading();

        void onDestroy();
    }

}
