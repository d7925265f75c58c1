/*
 * Contract for a screen's view, presenter and model. The model runs the request and reports each
 * result to an IDataListener, or to an ISessionListener when no session exists. The view has a
 * show method for each of those results: content, empty, business error, network error and login.
 * The listener types are generic parameters, so list contracts can put richer listeners in their
 * place.
 */
package com.briretec.client.base.mvp.contract;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

public interface BaseContract {

    /**
     * view层
     */
    interface IView {
        //展示登录页
        void showLoginPage();

        //页面内容加载成功之后调用的方法，更新控件内容或刷新adapter等
        void showContent(boolean model);

        //取消该页面视图的loading状态，保证可以在mainThread中执行该方法
        void dismissLoading();

        //接口数据响应结果为业务请求错误时调用的方法
        void showErrorView(MtopResponse mtopResponse);

        //接口数据响应结果为网络请求错误时调用的方法
        void showNetErrorView();

        //接口数据响应结果为正确但展示内容为空的时候调用的方法
        void showEmptyView();

        //接口数据响应结果为正确时调用的方法
        void hideAllExceptionView();

        Context getContext();
    }

    /**
     * presenter层
     */
    interface IPresenter {
        /**
         * Starts loading; results come back through the listener and view callbacks, not through a
         * return value.
         */
        void requestData();

        //在view的onDestroy中调用
        void onDestroy();
    }

    interface IModel<T extends IDataListener, V extends ISessionListener> {

        void setDataListener(T listener);

        void setSessionListener(V listener);

        /**
         * 请求网络接口
         */
        void request();

        void onDestroy();
    }

    interface IDataListener {

        //接口数据响应结果为正确时调用的方法
        void notifyDataChanged();

        //接口数据响应结果为业务请求错误时调用的方法
        void notifyDataOnError(MtopResponse mtopResponse);

        //接口数据响应结果为正确但展示内容为空的时候调用的方法
        void notifyDataEmpty();

        //接口数据响应结果为网络请求错误时调用的方法
        void notifyNetError();
    }

    interface ISessionListener {
        //当前无session，应执行登录操作时调用的方法
        void notifySessionInvalid();
    }
}
