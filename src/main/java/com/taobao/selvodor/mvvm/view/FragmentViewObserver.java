/*
 * Holds a fragment view for a LiveData observer whose change callback does nothing with the
 * delivered value.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class FragmentViewObserver implements Observer<Object> {

    final MVVMBaseFragmentView view;

    FragmentViewObserver(MVVMBaseFragmentView fragmentView) {
        view = fragmentView;
    }

    @Override
    public void onChanged(@Nullable Object data) {

    }
}
