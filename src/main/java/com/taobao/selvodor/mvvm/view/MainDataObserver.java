/*
 * Passes every value from the view model's main LiveData, null included, straight to the
 * activity's abstract onMainDataChanged hook.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class MainDataObserver implements Observer<Object>{

    final MVVMBaseActivityView view;

    MainDataObserver(MVVMBaseActivityView view){
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        view.onMainDataChanged(o);
    }
}
