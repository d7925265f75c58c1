/*
 * Relays each Boolean from the view model's content-visibility LiveData to the fragment view's
 * setContentVisible, switching the binding root between VISIBLE and GONE; the value is unboxed, so
 * it must be non-null.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class FragmentContentVisibilityObserver implements Observer{

    final MVVMBaseFragmentView view;

    FragmentContentVisibilityObserver(MVVMBaseFragmentView view){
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
