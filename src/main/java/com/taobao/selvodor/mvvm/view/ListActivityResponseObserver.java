/*
 * Turns RequestResult states from LiveData into load-more failure calls on a list activity view.
 * States 4 and 5 are posted by the list view model's load-more failure notifications; all other
 * states are ignored here.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.taobao.selvodor.mvvm.RequestResult;

class ListActivityResponseObserver implements Observer {
    final MVVMBaseListActivityView listActivityView;

    ListActivityResponseObserver(MVVMBaseListActivityView listActivityView) {
        this.listActivityView = listActivityView;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        onResponseStateChanged((RequestResult) data);
    }

    public void onResponseStateChanged(@Nullable RequestResult result) {
        // The result must be non-null because getState is called on it directly.
        switch (result.getState()) {
            // load more failed with an error response
            case 4:
                listActivityView.failLoadMoreByError(result.getResponse());
                break;
            // load more failed on a network error
            case 5:
                listActivityView.failLoadMoreByNetError();
                break;
        }
    }
}
