/*
 * Groups two nested callback interfaces for list loading. StateCallback covers refresh, load,
 * error, empty, retry, count and message notifications. PageStateListener reports refresh,
 * load-more, previous and next phases with counts, hasMore flags and failure codes.
 */
package com.briretec.imuikit.chatlist;

/**
 * 描述：列表回调监听
 */

public interface AdapterListeners {

    interface StateCallback<A> {
        void onRefreshStart();

        void onLoadStart();

        void onLoadError();

        void onRefreshEnd();

        void onLoadEnd();

        void onHasMoreChanged(boolean state);

        void onLoadingChanged(boolean loading);

        void onRefreshComplete();

        void onError(String msg);

        void onEmpty();

        void onRetry();

        void onCountChanged(int count);

        void onMessage(String msg);
    }


    interface PageStateListener {
        void onRefreshStart();
        void onRefreshComplete(int count);
        /**
         * Overloads onRefreshComplete(int), so an implementer handles both the count form and the
         * hasMore form.
         */
        void onRefreshComplete(boolean hasMore);
        void onRefreshFail(int pageCode, String message);
        void onLoadMoreStart();
        void onLoadMoreComplete(boolean hasMore);
        void onLoadMoreFail(int pageCode, String message);
        void onEmpty();
        void onPreviousStart();
        void onPreviousComplete();
        void onNextStart();
        void onNextComplete();
    }
}
