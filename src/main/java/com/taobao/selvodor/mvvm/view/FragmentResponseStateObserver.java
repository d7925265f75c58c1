/*
 * Maps each RequestResult from a fragment view model's response-state LiveData onto fragment view
 * calls. Every handled state first calls showNetworkError. State 2 then passes the response to
 * showData, 1 calls hideProgress, 3 calls showProgress, and 0 stops there. Any other state does
 * nothing. The result is dereferenced directly, so it must be non-null.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.taobao.selvodor.mvvm.RequestResult;

class FragmentResponseStateObserver implements Observer{

    final MVVMBaseFragmentView view;

    FragmentResponseStateObserver(MVVMBaseFragmentView view){
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onResponseStateChanged((RequestResult) o);
    }

    public void onResponseStateChanged(@Nullable RequestResult result){
        switch (result.getState()){
            case 2:
                view.showNetworkError();
                view.showData(result.getResponse());
                break;
            case 1:
                view.showNetworkError();
                view.hideProgress();
                break;
            case 0:
                view.showNetworkError();
                break;
            case 3:
                view.showNetworkError();
                view.showProgress();
                break;
        }
    }

}
