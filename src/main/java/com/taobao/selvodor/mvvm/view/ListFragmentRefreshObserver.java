/*
 * Stops the refreshing state of a list fragment view when a Boolean LiveData value turns false;
 * true values are ignored.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ListFragmentRefreshObserver implements Observer {
    final MVVMBaseListFragmentView listFragmentView;

    ListFragmentRefreshObserver(MVVMBaseListFragmentView listFragmentView) {
        this.listFragmentView = listFragmentView;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        onRefreshingChanged((Boolean) data);
    }

    public void onRefreshingChanged(@Nullable Boolean isRefreshing) {
        // Unboxing here requires a non-null value.
        if (!isRefreshing) {
            listFragmentView.stopRefreshing();
        }
    }
}
