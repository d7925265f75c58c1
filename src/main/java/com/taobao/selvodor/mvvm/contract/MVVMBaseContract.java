/*
 * Declares the MVVM roles as nested interfaces: a view with show and hide callbacks, a view model
 * that exposes LiveData and request entry points, and a model that sends requests. Two listener
 * interfaces carry the model's results back, one for data outcomes and one for session expiry.
 * IModel is generic over both listener types so a model can hold a richer listener, as the list
 * contract does with IListDataListener.
 */
package com.taobao.selvodor.mvvm.contract;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

public interface MVVMBaseContract {
  /**
   * VM通知View中控件显示内容
   */
  interface IView{
    //显示用户登录页
    void showLoginPage();
    //显示loading界面
    void showLoading();
    //取消loading界面
    void dismissLoading();
    //显示空界面
    void showEmptyView();
    //显示网络错误界面
    void showNetErrorView();
    //显示主内容界面
    void showContent(boolean anim);
    //显示具体错误界面
    void showErrorView(MtopResponse mtopResponse);
    //隐藏所有异常显示界面，只显示内容界面（在内容界面调用后使用）
    void hideAllExceptionView();
    Context getContext();
  }
  /**
   * ViewModel暴露的用于View及Model数据更新的ViewModel服务
   */
  interface IViewModel {
    //其他参数根据具体实现各自不同
    LiveData getResponseState();// 页面接到的最重要的状态，关联其他的状态显示
    LiveData getIsShowLoginPage();
    LiveData getIsShowLoading();
    LiveData getIsShowContent();
    LiveData getMainLiveData();//页面最重要的数据
    //请求数据(不显示loading效果)
    void requestData();
    //请求数据(显示loading效果)
    void requestDataAndShowLoading();

    void onDestroy();

  }

  /**
   * Model暴露的用于服务器请求的ViewModel服务
   */
  interface IModel<T extends IDataListener, V extends ISessionListener> {
    //请求服务
    void request();
    //get和set Listener
    void setDataListener(T dataListener);
    T getDataListener();
    void setSessionListener(V sessionListener);
    V getSessionListener();

    void onDestroy();
  }
  /**
   * Model服务请求的返回
   */
  interface IDataListener {
    //请求到空数据
    void notifyDataEmpty();
    //请求网络错误
    void notifyNetError();
    //Data或者账户信息变化
    void notifyDataChanged();
    //请求接口错误时返回
    void notifyDataOnError(MtopResponse mtopResponse);
    //用于VM和Model的关联，以便通过MainLiveData通知VM
    void setMainLiveData(Object mainLiveData);
  }
  /**
   * Model服务请求时session失效的返回
   */
  interface ISessionListener {
    /**
     * The list model calls this when a main-request error is recognized as an invalid session, in
     * place of any data-listener callback.
     */
    void notifySessionInvalid();
  }
}
