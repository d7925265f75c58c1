/*
 * Specialises the base MVP contract for paged lists. A list model holds item data and fetches
 * further pages on requestMoreData(). It reports results through IListDataListener, which adds a
 * has-more flag and load-more failure callbacks to the base data notifications. The view mirrors
 * these with its own load-more success and failure methods. Request-side paging input and
 * response-side list output are described by separate interfaces.
 */
package com.taobao.selvodor.mvp.contract;

import com.taobao.selvodor.adapter.provider.IItemBean;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 列表形式的MVP三要素:V-View,P-Presenter,M-Model。
 */
public interface BaseListContract {
    //M层的接口定义
    /**
     * 参数Z为item的数据
     * T是DataListener V是SessionListener
     */
    interface IListModel<Z extends IItemBean,T extends BaseContract.IDataListener,V extends BaseContract.ISessionListener>
            extends BaseContract.IModel<T,V> {
        /*返回Item数据的集合*/
        List<Z> getListData();

        /*返回Item数据集合的大小*/
        int getCount();

        /*返回集合的某个index的Item数据*/
        Z getItem(int position);

        /*和V的方法相呼应（loadMoreSuccessWithMore()）*/
        void requestMoreData();
    }


    interface IListDataListener extends BaseContract.IDataListener{
        /**
         * hasMoreData tells the view whether another page exists; BaseGroupListModel computes it
         * from the response's total count and the pages requested so far.
         */
        void notifyListDataChange(boolean hasMoreData);
        /*加载更多时网络错误*/
        void notifyLoadMoreFailByNetError();
        /*加载更多时业务错误*/
        void notifyLoadMoreFailByError(MtopResponse mtopResponse);
    }

    interface IListApiBaseOutData<Z> {
        List<Z> getListData();
    }

    /**
     * Adds the server-side total, which a model can compare with pageNum times pageSize to decide
     * whether more pages remain.
     */
    interface IListApiOutData<Z> extends IListApiBaseOutData<Z> {
        int getTotalCount();
    }

    //P层的接口定义
    interface IListPresenter extends BaseContract.IPresenter {

        /**
         * 加载更多数据
         */
        void loadMoreData();

    }

    /**
     * Paging input of a list request; pageNum selects the page and pageSize the number of items
     * per page.
     */
    interface IListApiInData {
        /**
         * 获取翻页使用的数字
         *
         * @return
         */
        int getPageNum();

        /**
         * 设置翻页使用的数字
         *
         * @param pageNum
         */
        void setPageNum(int pageNum);

        /**
         * 获取每页多少项
         *
         * @return
         */
        int getPageSize();

        /**
         * 设置每页多少项
         *
         * @param pageSize
         */
        void setPageSize(int pageSize);

    }

    interface IListView<T> extends BaseContract.IView{
        /**
         * 是否开启加载更多
         */
        boolean openLoadMore();
        //加载更多成功且有更多
        void loadMoreSuccessWithMore();
        //加载更多成功但无更多数据
        void loadMoreSuccessFinish();
        //加载更多时网络错误
        void loadMoreFailByNetError();
        //返回业务错误
        void loadMoreFailByError(MtopResponse mtopResponse);

        /**
         * 设置Adapter
         * @param adapter
         */
        void setAdapter(T adapter);

        void stopRefreshing();
    }

}
