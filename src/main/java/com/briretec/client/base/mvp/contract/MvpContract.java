/*
 * Defines the base view, refresh, presenter, data-view and error-view roles of the screen pattern;
 * a presenter holds one data view and one error view and reports request outcomes to them.
 */
package com.briretec.client.base.mvp.contract;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

public interface MvpContract {
    interface BaseView {

        void setLoading(boolean isLoading);

        void showFailure(MtopResponse mtopResponse);

        Context getContext();

        void showProgress();

        void hideProgress();

        void showLoading();

        void hideLoading();

        void onAttach();

        void onDetach();
    }

    interface RefreshView {

        void onRefresh();

        void onLoadMore();
    }

    interface Presenter<T extends DataView, V extends ErrorView> {

        void request();

        void attachView(T view);

        void attachErrorView(V errorView);

        void onDestroy();
    }

    interface DataView {
        void showError(MtopResponse mtopResponse);
        void showEmpty();
        void showNetworkError();
        void showContent();
    }

    /**
     * BasePresenter sends session-invalid failures of the main request here rather than to the
     * data view.
     */
    interface ErrorView {
        void showRetry();
    }
}
