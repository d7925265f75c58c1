/*
 * Reacts to a fragment view model's loading LiveData: true calls attachToContainer so the whole
 * fragment layout becomes the container, and false calls showError. The Boolean is unboxed in the
 * condition, so it must be non-null.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class FragmentLoadingObserver implements Observer{

    final MVVMBaseFragmentView view;

    FragmentLoadingObserver(MVVMBaseFragmentView view){
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onLoadingChanged((Boolean) o);
    }

    public void onLoadingChanged(@Nullable Boolean isShowLoading){
        if(isShowLoading){
            view.attachToContainer();
        }else{
            view.showError();
        }
    }

}
