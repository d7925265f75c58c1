/*
 * Extends the base MVVM contract for lists. The view gains refresh and load-more controls, the
 * view model exposes list, refreshing and has-more state, the model can request the next page, and
 * the data listener receives the whole list plus a has-more flag. Request input carries page
 * number and size, and paged output adds a total count.
 */
package com.taobao.selvodor.mvvm.contract;

import android.arch.lifecycle.LiveData;

import com.taobao.selvodor.adapter.provider.IItemBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface MVVMBaseListContract {
  /**
   * VM通知View中控件显示列表内容
   */
  interface IListView<T> extends MVVMBaseContract.IView{
    // 刷新控件手动停止刷新
    void stopRefreshing();
    // 加载更多控件手动停止刷新
    void loadMoreSuccessWithMore();//还可以加载更多
    void loadMoreSuccessFinish();//加载更多结束
    void loadMoreFailByError(MtopResponse mtopResponse);//加载更多失败
    void loadMoreFailByNetError();//加载更多网络失败

    boolean openRefresh();

    boolean openLoadMore();
  }
  /**
   * ViewModel暴露的用于View及Model数据更新的ViewModel服务
   */
  interface IListViewModel extends MVVMBaseContract.IViewModel {
    // 刷新状态
    LiveData getIsRefreshing();
    // 列表数据源
    LiveData getDataList();
    // 判断是否还可以加载更多
    LiveData getHasMore();

    void loadMoreData();
  }

  /*
   * 定义的分页等列表所必须使用的请求参数
   */
  interface IListApiInData {
    /**
     * The list model compares this with its starting page to decide whether a result or an error
     * belongs to the first load or to a load-more.
     */
    int getPageNum() ;
    int getPageSize() ;
    void setPageNum(int pageNum);
    void setPageSize(int pageSize);

  }
  /**
   * 定义的列表所必须使用的请求返回
   */
  // 非分页接口
  interface IListApiBaseOutData<Z> {
    List<Z> getListData();
  }
  // 分页使用的接口的返回，含有总条数
  interface IListApiOutData<Z> extends IListApiBaseOutData<Z> {
    /**
     * The list model treats 0 as unknown and then judges has-more only by whether a page came back
     * full.
     */
    int getTotalCount();
  }

  /**
   * Model暴露的用于服务器请求的ListModel ViewModel服务
   */
  interface IListModel<Z extends IItemBean, T extends MVVMBaseContract.IDataListener
                    ,V extends MVVMBaseContract.ISessionListener>
      extends MVVMBaseContract.IModel<T,V> {
    //请求更多数据接口
    void requestMoreData();
  }
  /**
   * Model服务请求的返回
   */
  interface IListDataListener extends MVVMBaseContract.IDataListener {
    //列表数据变化，并告知是否还有更多
    void notifyListDataChange(boolean hasMore);
    // 请求加载更多失败
    void notifyLoadMoreFailByError(MtopResponse mtopResponse);
    // 请求加载更多网络失败
    void notifyLoadMoreFailByNetError();
    // 应该更新整个数据列表
    void updateDataList(ArrayList dataList);
  }

}
