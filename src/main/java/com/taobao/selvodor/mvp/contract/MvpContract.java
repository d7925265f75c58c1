/*
 * Deprecated base contracts for a presenter and view split. A Presenter gets its DataListener and
 * SessionListener through setters, starts loading with request and is ended with onDestroy. View2
 * lists display states, from progress and empty to showing an MtopResponse, and StateListener
 * marks start and stop.
 */
package com.taobao.selvodor.mvp.contract;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public interface MvpContract {
    interface SessionListener {
        void onSessionExpired();
    }

    /**
     * The type parameters tie each presenter to the listener subtypes it accepts, as
     * ListContract.ListPresenter narrows them.
     */
    interface Presenter<T extends DataListener, V extends SessionListener> {
        void request();

        void onDestroy();

        void setDataListener(T dataListener);

        void setSessionListener(V sessionListener);
    }

    interface View2 {

        void showProgress();

        void hideProgress();

        void showEmpty();

        void showNetworkError();

        void setRefreshing(boolean refreshing);

        Context getContext();

        void showError();

        void showData(MtopResponse response);
    }

    interface DataListener {
        /**
         * 拉取数据结束
         */
        void onLoadComplete();

        /**
         * 拉取数据成功
         */
        void onDataLoaded(MtopResponse response);

        /**
         * 没有数据
         */
        void onDataEmpty();

        /**
         * 加载错误
         */
        void onLoadError();
    }

    interface StateListener {
        void onStart();

        void onStop();
    }

}
