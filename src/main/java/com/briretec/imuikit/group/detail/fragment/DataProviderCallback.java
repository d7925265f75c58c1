/*
 * Sits between the template request and the container's callback. A failed request is logged and
 * passed straight on, while a successful one is held until the presenter reports its own data
 * ready.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.mtop.MtopCallback;
import com.taobao.diandian.util.LogFacade;

class DataProviderCallback implements MtopCallback {

    final GroupDetailDataProvider dataProvider;
    final MtopCallback callback;

    DataProviderCallback(GroupDetailDataProvider dataProvider, MtopCallback callback) {
        this.dataProvider = dataProvider;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // setCallback checks readiness at once, so if both IM fetches have already finished, the
        // template JSON goes on immediately.
        dataProvider.fragment.presenter.setCallback(new PresenterReadyCallback(this, object));
    }

    @Override
    public void onError(String errorMsg) {
        LogFacade.error(GroupDetailFragment.TAG, "getData hook error, errorMsg:" + errorMsg);
        callback.onError(errorMsg);
    }
}
