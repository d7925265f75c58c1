/*
 * Registered with the presenter by DataProviderCallback, holding the template JSON until the
 * presenter reports. On ready it hands that JSON to the container's original callback; on error it
 * logs and forwards the message.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.group.detail.presenter.DetailDataSource;
import com.taobao.diandian.util.LogFacade;

class PresenterReadyCallback implements DetailDataSource.ReadyCallback {

    final DataProviderCallback parent;
    final JSONObject data;

    PresenterReadyCallback(DataProviderCallback parent, JSONObject data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onReady() {
        // Delivers the template response saved at construction, not any presenter data.
        parent.callback.onSuccess(data);
    }

    @Override
    public void onError(String errorMsg) {
        LogFacade.error(GroupDetailFragment.TAG, "waitDataReady error, errorMsg:" + errorMsg);
        parent.callback.onError(errorMsg);
    }
}
