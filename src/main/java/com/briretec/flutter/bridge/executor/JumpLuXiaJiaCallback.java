/*
 * Handles the response to a request made for JumpLuXiaJiaExecutor. On success it parses the string
 * payload with fastjson into ResultOutData and opens the URL in its result field through
 * PageRouter. On error it logs the return code and message, shows a short toast and destroys the
 * client. In the success path, destroy runs only after the page has opened, and exceptions are
 * caught and logged, not rethrown.
 */
package com.briretec.flutter.bridge.executor;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briretec.flutter.bridge.c.FlutterRemoteBusiness;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class JumpLuXiaJiaCallback implements RequestListener {
    final FlutterRemoteBusiness callback;
    final JumpLuXiaJiaExecutor executor;

    JumpLuXiaJiaCallback(JumpLuXiaJiaExecutor executor, FlutterRemoteBusiness callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        Log.d("PluginExecutor", "onError retCode: " + mtopResponse.getRetCode() + ", retMsg: " + mtopResponse.getRetMsg());
        Toast.makeText(GlobalConfig.getApplication(), "获取鹿小佳地址失败~", Toast.LENGTH_SHORT).show();
        callback.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        try {
            // The payload must be a JSON string. Any other type throws ClassCastException here,
            // which the catch below logs.
            String originData = (String) o1;
            JumpLuXiaJiaExecutor.ResultOutData resultOutData = JSON.parseObject(originData, JumpLuXiaJiaExecutor.ResultOutData.class);
            String result = resultOutData.result;
            PageRouter.openPage(GlobalConfig.getApplication(), result, false);
            callback.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("error", "获取鹿小佳URL接口返回失败");
        }
    }
}
