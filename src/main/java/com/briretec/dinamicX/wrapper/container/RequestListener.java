/*
 * Passes request success and error, with the request type, to the fragment's containerListener.
 * The listener is read at call time and skipped while null.
 */
package com.briretec.dinamicX.wrapper.container;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

/**
 * 请求结果转给页面的容器监听者
 */
class RequestListener extends AHDXCFrameLayout.IDataRequestListener {
    final AHComonDXCFragment fragment;

    RequestListener(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(String requestType, JSONObject requestData) {
        if (fragment.containerListener != null) {
            fragment.containerListener.onRequestSuccess(requestType, requestData);
        }
    }

    @Override
    public void onRequestError(String requestType, String errorMsg) {
        if (fragment.containerListener != null) {
            fragment.containerListener.onRequestError(requestType, errorMsg);
        }
    }
}
