/*
 * Declares the contract shared by the MVP layers. A model issues request() and reports each
 * outcome to the listeners set on it. A presenter starts requests and handles teardown. A view
 * renders loading, content, empty, error and login states. Data outcomes and session expiry go
 * through two separate listener interfaces, so they can be delivered to different receivers.
 */
package com.taobao.selvodor.mvp.contract;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 定义了MVP的三要素:V-View,P-Presenter,M-Model。
 */
public interface BaseContract {
    //M层的接口定义
    /**
     * T是DataListener V是SessionListener
     */
    interface IModel<T extends IDataListener,V extends ISessionListener> {
        /**
         * 发起请求
         */
        void request();

        /**
         * 设置返回监听接口
         */
        void setDataListener(T dataListener);

        /**
         * 设置SessionListener监听接口
         */
        void setSessionListener(V sessionListener);

        /**
         * 销毁模型
         */
        void onDestroy();

        /**
         * Model code reaches the data listener through this getter; BaseGroupListModel null-checks
         * the result before every notification, so a model with no listener stays silent.
         */
        T getDataListener();

        /**
         * BaseGroupListModel calls notifySessionInvalid on this only when a main request fails
         * with a session-invalid response and the listener is non-null.
         */
        V getSessionListener();

    }

    //P层的接口定义
    interface IPresenter {
        /**
         * 发起数据请求
         */
        void requestData();

        /**
         * 销毁时调用
         */
        void onDestroy();
    }

    /**
     * Display states of a screen; the model layer never calls these directly and reaches the
     * screen only through the listener interfaces.
     */
    interface IView {
        /**
         * 没网的时候调用
         */
        void showNetErrorView();

        /**
         * 请求失败的提示
         */
        void showErrorView(MtopResponse mtopResponse);

        /**
         * 显示加载中的提示
         */
        void showLoading();

        /**
         * 跳转到登录页
         */
        void showLoginPage();

        /**
         * 取消所有的错误显示
         */
        void hideAllExceptionView();

        /**
         * 没有数据展示的时候调用
         */
        void showEmptyView();

        /**
         * 获取当前Context
         */
        Context getContext();

        /**
         * 取消加载中提示
         */
        void dismissLoading();

        /***
         * 控制内容显示可见性
         * @param visibility
         */
        void showContent(boolean visibility);

        void showToastHint(String msg);

    }

    // 数据改变通知,成功返回，业务失败以及网络错误
    interface IDataListener {
        /*模型中有数据变化的时候的通知*/
        void notifyDataChanged();
        /*返回的数据为空的时候的通知*/
        void notifyDataEmpty();
        /*返回错误的时候的通知*/
        void notifyDataOnError(MtopResponse mtopResponse);
        /*返回网络错误时候的通知*/
        void notifyNetError();
    }


    /**
     * Kept apart from IDataListener, so session expiry can be handled separately from data success
     * and failure.
     */
    interface ISessionListener {
        //session失效时的通知
        void notifySessionInvalid();
    }


}
