/*
 * Extends the base contract for paged lists. The view adds load-more, refresh and adapter hooks,
 * the presenter adds loadMoreData, and the model adds item access and requestMoreData. Request
 * parameters carry a page number and page size. Responses carry the page's items and optionally a
 * total count, and the list listener keeps list changes apart from load-more failures.
 */
package com.briretec.client.base.mvp.contract;

import com.taobao.selvodor.adapter.provider.IItemBean;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface BaseListContract {

    /**
     * view层
     */
    public interface IListView<T> extends BaseContract.IView {

        //刷新到底时将不再执行此方法
        void loadMoreSuccessWithMore();

        void loadMoreSuccessFinish();

        void loadMoreFailByNetError();

        void loadMoreFailByError(MtopResponse mtopResponse);

        void stopRefreshing();

        void setAdapter(T adapter);

        //是否支持加载更多
        boolean openLoadMore();
    }

    /**
     * presenter层
     */
    public interface IListPresenter extends BaseContract.IPresenter {

        public void loadMoreData();
    }

    public interface IListModel<Z extends IItemBean, T extends BaseContract.IDataListener, V extends BaseContract.ISessionListener> extends BaseContract.IModel<T, V> {

        public int getCount();

        public Z getItem(int i);

        public List<Z> getListData();

        public void requestMoreData();
    }

    //接口入参类型
    interface IListApiInData {
        void setPageNum(int pageNum);

        void setPageSize(int pageSize);

        int getPageNum();

        int getPageSize();
    }

    //接口出参类型
    interface IListApiBaseOutData<Z> {
        List<Z> getListData();
    }

    public interface IListApiOutData<Z> extends IListApiBaseOutData<Z> {
        /**
         * BaseListModel treats a total of 0 as unknown and then decides whether more pages exist
         * from how many items the page returned.
         */
        int getTotalCount();
    }

    interface IListDataListener extends BaseContract.IDataListener {
        //暂时传判断是否拉到底的标志
        public void notifyListDataChange(boolean hasMore);

        public void notifyLoadMoreFailByError(MtopResponse mtopResponse);

        public void notifyLoadMoreFailByNetError();
    }
}
