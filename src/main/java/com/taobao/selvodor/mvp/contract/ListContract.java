/*
 * Deprecated set of interfaces for paged list screens built on MvpContract. PageParams carries the
 * paging input. The holders expose loaded items and a total count. ListPresenter serves items by
 * position and requests further pages, and ListView2 adds list refresh, footer and error handling
 * to the base view.
 */
package com.taobao.selvodor.mvp.contract;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public interface ListContract {
    interface PageParams {
        void setPageSize(int pageSize);

        void setPageNum(int pageNum);

        int getPageSize();

        int getPageNum();

    }

    interface ListDataHolder<Z> {
        List<Z> getListData();
    }

    /**
     * Adds a total count to the loaded list data it inherits.
     */
    interface TotalCountHolder<Z> extends ListDataHolder<Z> {

        int getTotalCount();
    }

    interface ListDataListener extends MvpContract.DataListener {

        void setLoadingMore(boolean isLoadingMore);

        /**
         * 加载出错
         */
        void onResponseError(MtopResponse response);

        /**
         * 当加载完成后置
         */
        void onFinish2();

    }

    interface LoadListener extends MvpContract.StateListener {
        void loadFirstPage();
    }

    /**
     * Z items must implement ViewProviderSupplier, and T and V fix the listener types that the
     * inherited setDataListener and setSessionListener accept.
     */
    interface ListPresenter<Z extends ViewProviderSupplier, T extends MvpContract.DataListener, V extends MvpContract.SessionListener> extends MvpContract.Presenter<T, V> {

        int getCount();

        Z getItem(int position);

        void requestMoreData();

        List<Z> getListData();

    }

    /**
     * T is the adapter type handed to setAdapter4, kept generic so that the contract fixes no
     * adapter class.
     */
    interface ListView2<T> extends MvpContract.View2 {
        void refresh();

        void loadMore();

        void setAdapter4(T adapter);

        void showFooter();

        void hideFooter();

        void onListError(MtopResponse response);

        boolean hasMore();
    }

}
