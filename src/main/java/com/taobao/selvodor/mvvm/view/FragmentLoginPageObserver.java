/*
 * On each true value from a fragment view model's login-page LiveData, the fragment shows its
 * error state and starts login through its presenter; false does nothing.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class FragmentLoginPageObserver implements Observer {

    final MVVMBaseFragmentView view;

    FragmentLoginPageObserver(MVVMBaseFragmentView view){
        this.view = view;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onLoginPageChanged((Boolean) o);
    }

    public void onLoginPageChanged(@Nullable Boolean isShowLoginPage){
        if(isShowLoginPage){
            view.showLoginPage();
        }

    }

}
