/*
 * Maps an activity view model's loading LiveData onto the activity: true calls beginAudioUpload
 * and false calls showError. The value is unboxed in the condition, so it must be non-null.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class LoadingObserver implements Observer{

    final MVVMBaseActivityView view;

    LoadingObserver(MVVMBaseActivityView view){
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onLoadingChanged((Boolean) o);
    }

    public void onLoadingChanged(@Nullable Boolean isShowLoading){
        if(isShowLoading){
            view.beginAudioUpload();
        }else{
            view.showError();
        }
    }

}
