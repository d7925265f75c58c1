/*
 * Groups three view contracts for the message picker page: a list page, a loading-state view and a
 * paged data source. A presenter can depend on these interfaces instead of concrete views.
 */
package com.briretec.consult.mvp;

import java.util.List;

/**
 * 消息选择页的 MVP 约定：页面（BaseView）、加载状态（LoadingView2）、分页数据源（PagedListView）
 */
public interface ConsultContract {

    interface BaseView<T> {
        void setAdapter(T adapter);

        void setEnabled(boolean hasMore);

        void showLoadMoreError(String msg);

        void onLoadFinished();

        void scrollToLatest();

        void onNewMessage();

        /**
         * 只刷新第 index 条数据对应的行
         */
        void showProgress(int index);
    }

    interface LoadingView2 {
        void showEmpty();

        void showContent();

        /**
         * Here the int is named progress, unlike BaseView.showProgress, where the int is a row
         * index. The two methods share a name but not their argument.
         */
        void showProgress(int progress);

        void setRefreshing(boolean refreshing);

        void showError(int type, String error);

        void dismiss();
    }

    interface PagedListView {
        int getCount();

        Object getItem(int position);

        List<?> getItems();

        void refresh();

        void loadMore();
    }
}
