/*
 * Runs on the UI thread after a successful request and decides whether the dialog appears. If the
 * parsed response has data, it stores the response in the bundle and shows an AHDXDialogFragment
 * built from that bundle. Otherwise it logs and finishes the activity.
 */
package com.briretec.dinamicX.common.dialog;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.AHDXContainerDataParser;
import com.taobao.diandian.util.LogFacade;

/**
 * 实现显示弹窗并注入数据能力
 *
 */
 class DialogShowTask implements Runnable {
    final DialogMtopCallback callback;
    final JSONObject response;
    DialogShowTask(DialogMtopCallback callback, JSONObject response){
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        JSONObject parseResult = response;
        if (parseResult != null && AHDXContainerDataParser.hasData(AHDXContainerDataParser.parse(parseResult))) {
            // The response is put in the bundle before newInstance so that the fragment and
            // showFragment receive it in that same bundle.
            callback.bundle.putSerializable("dxMtopResponseData", response);
            LogFacade.warn("AHDialogActivity", "handleMtop Successed, go to show dialog");
            AHDXDialogFragment dialogFragment = AHDXDialogFragment.newInstance(callback.bundle);
            callback.activity.showFragment(dialogFragment, callback.bundle);
        } else {
            LogFacade.error("AHDialogActivity", "handleMtop Successed, but data Error");
            callback.activity.finish();
        }
    }
}
