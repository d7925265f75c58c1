/*
 * Captures a request status and result so that the call to onRequestSuccess can be deferred to
 * whichever thread later runs this runnable.
 */
package com.briretec.ahdxcontainer.view;

import com.alibaba.fastjson.JSONObject;

class RequestSuccessRunnable implements Runnable{

    final AHDXCFrameLayout frameLayout;
    final String status;
    final JSONObject result;

    RequestSuccessRunnable(AHDXCFrameLayout frameLayout, String status, JSONObject result) {
        this.frameLayout = frameLayout;
        this.status = status;
        this.result = result;
    }

    @Override
    public void run() {
        frameLayout.onRequestSuccess(status, result);
    }
}
