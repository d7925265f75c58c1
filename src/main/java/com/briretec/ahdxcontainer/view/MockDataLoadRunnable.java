/*
 * Loads a JSON document from the app's assets and reports it to the callback as a successful
 * request result.
 */
package com.briretec.ahdxcontainer.view;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.AssetJsonLoader;
import com.briretec.dinamicX.api.mtop.MtopCallback;

class MockDataLoadRunnable implements Runnable{

    final AHDXCFrameLayout frameLayout;
    final MtopCallback callback;

    MockDataLoadRunnable(AHDXCFrameLayout frameLayout, MtopCallback callback) {
        this.frameLayout = frameLayout;
        this.callback = callback;
    }

    @Override
    public void run() {

        // Loading runs on whichever thread calls run(), and the result is handed to onSuccess as
        // returned; this runnable never calls onError.
        JSONObject jsonObject = AssetJsonLoader.loadJsonFromAssets(frameLayout.getContext(), "dxc_demo2.json");

        callback.onSuccess(jsonObject);
    }
}
