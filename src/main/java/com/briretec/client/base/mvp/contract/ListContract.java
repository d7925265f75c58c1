/*
 * Groups the interfaces a paged list screen uses. They cover a list model that exposes loaded
 * items and fetches further pages, and view callbacks for list-level errors, the empty state and
 * whether more pages exist. They also cover the paging parameters a list request carries and the
 * shape of a page response.
 */
package com.briretec.client.base.mvp.contract;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface ListContract {

    interface ListModel<Z extends ViewProviderSupplier, T extends MvpContract.DataView, V extends MvpContract.ErrorView> extends MvpContract.Presenter<T, V> {

        Z getItem(int position);

        int getCount();

        List<Z> getItems();

        void requestMoreData();

    }

    interface ListDataCallback extends MvpContract.DataView {

        void setHasMore(boolean hasMore);

        void showListError(MtopResponse mtopResponse);

        void showListEmpty();

    }

    /**
     * ListPresenter appends only responses of this type; a total count of zero makes it judge
     * remaining pages by whether a full page came back.
     */
    public interface CountedListData<Z> extends ListData<Z> {
        int getTotalCount();
    }

    interface ListData<Z> {
        List<Z> getListData();
    }

    interface ListPresenterApi extends MvpContract.RefreshView {

        void retry();

    }

    /**
     * ListPresenter writes both values before sending a list request; the page number it writes
     * advances only after a non-empty page arrives.
     */
    interface PagingParams {
        int getPageNum();

        int getPageSize();

        void setPageNum(int pageNum);

        void setPageSize(int pageSize);
    }

    public interface ListView2<T> extends MvpContract.BaseView {

        void setDetail(T detail);

        void showDetailError(MtopResponse mtopResponse);

        void showDetailEmpty();

        void showDetail();

        void hideDetail();

        void onDetailRefresh();

        boolean isDetailLoaded();
    }
}
