/*
 * Forwards list values from LiveData to the adapter of a list fragment view, replacing the
 * adapter's data list with each delivered value.
 */
package com.taobao.selvodor.mvvm.view;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

class ListFragmentDataObserver implements Observer {
    final MVVMBaseListFragmentView listFragmentView;

    ListFragmentDataObserver(MVVMBaseListFragmentView listFragmentView) {
        this.listFragmentView = listFragmentView;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        // The cast is unchecked, so the element types of the delivered list are not verified here.
        updateDataList((ArrayList<Object>) data);
    }

    public void updateDataList(@Nullable ArrayList<Object> dataList) {
        listFragmentView.adapter.setDataList(dataList);
    }
}
