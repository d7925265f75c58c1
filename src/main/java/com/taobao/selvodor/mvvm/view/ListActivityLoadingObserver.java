/*
 * Maps a Boolean LiveData value onto the load-more state of a list activity view, but only while
 * that view reports auto load-more as enabled.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ListActivityLoadingObserver implements Observer {
    final MVVMBaseListActivityView listActivityView;

    ListActivityLoadingObserver(MVVMBaseListActivityView listActivityView) {
        this.listActivityView = listActivityView;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        onLoadingChanged((Boolean) data);
    }

    public void onLoadingChanged(@Nullable Boolean isLoading) {
        if (!listActivityView.isAutoLoadMoreEnabled()) {
            return;
        }
        // True calls finishLoadMoreWithMore and false calls finishLoadMore; the value is unboxed
        // here, so it must be non-null.
        if (isLoading) {
            listActivityView.finishLoadMoreWithMore();
        } else {
            listActivityView.finishLoadMore();
        }

    }
}
