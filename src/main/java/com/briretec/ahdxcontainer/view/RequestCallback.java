/*
 * Routes request results back to the frame layout, tagging each one with the request status so
 * that success and error handling know which kind of request produced it.
 */
package com.briretec.ahdxcontainer.view;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.mtop.MtopCallback;
import com.briretec.dinamicX.util.DxLogger;

class RequestCallback implements MtopCallback{

    final AHDXCFrameLayout frameLayout;
    final String status;

    RequestCallback(AHDXCFrameLayout frameLayout, String status) {
        this.frameLayout = frameLayout;
        this.status = status;
    }

    @Override
    public void onSuccess(JSONObject data) {

        DxLogger.info("AHDXCFrameLayout", "requst Data success:" + data);
        frameLayout.onDataSuccess(status, data);
    }

    @Override
    public void onError(String errorMsg) {

        // The error is logged before onDataError is called.
        frameLayout.logE("onError :" + errorMsg);
        frameLayout.onDataError(status, errorMsg);
    }
}
