/*
 * Forwards each Boolean from the view model's content-visibility LiveData to the activity view,
 * which shows or hides its inflated layout; the value is unboxed, so it must be non-null.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ContentVisibilityObserver implements Observer{

    final MVVMBaseActivityView view;

    ContentVisibilityObserver(MVVMBaseActivityView view){
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onContentVisibilityChanged((Boolean) o);
    }

    public void onContentVisibilityChanged(@Nullable Boolean isShowContent){
        view.setContentVisible(isShowContent);
    }

}
