/*
 * Ends the pull-to-refresh state of a list activity's list view when a Boolean LiveData value
 * turns false; true values are ignored.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ListActivityRefreshObserver implements Observer {
    final MVVMBaseListActivityView listActivityView;

    ListActivityRefreshObserver(MVVMBaseListActivityView listActivityView) {
        this.listActivityView = listActivityView;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        onRefreshingChanged((Boolean) data);
    }

    public void onRefreshingChanged(@Nullable Boolean isRefreshing) {
        // Unboxing here requires a non-null value.
        if (!isRefreshing) {
            listActivityView.listView.onRefreshComplete();
        }
    }
}
