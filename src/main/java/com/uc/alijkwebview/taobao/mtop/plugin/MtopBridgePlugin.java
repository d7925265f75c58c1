package com.uc.alijkwebview.taobao.mtop.plugin;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Lets a page call the gateway: "send" with {api, v, param (or data), needLogin, ecode} makes the
 * request off the main thread and answers with the response's ret and data.
 */
public class MtopBridgePlugin extends WVApiPlugin {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"send".equals(action)) {
            return false;
        }
        final JSONObject json = JSON.parseObject(params);
        if (json == null || json.getString("api") == null) {
            callback.error(WVResult.RET_PARAM_ERR);
            return true;
        }
        final MtopRequest request = new MtopRequest();
        request.setApiName(json.getString("api"));
        request.setVersion(json.containsKey("v") ? json.getString("v") : "1.0");
        Object data = json.containsKey("param") ? json.get("param") : json.get("data");
        request.setData(data == null ? "{}" : (data instanceof String ? (String) data : JSON.toJSONString(data)));
        request.setNeedSession("1".equals(json.getString("needLogin")) || "true".equals(json.getString("needLogin")));
        request.setNeedEcode("1".equals(json.getString("ecode")) || "true".equals(json.getString("ecode")));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = new MtopBuilder(Mtop.instance(mContext), request, null).syncRequest();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        WVResult result = new WVResult();
                        result.addData("ret", response == null ? "" : response.getRetCode() + "::" + response.getRetMsg());
                        if (response != null && response.getDataJsonObject() != null) {
                            result.addData("data", response.getDataJsonObject());
                        }
                        if (response != null && response.isApiSuccess()) {
                            result.setSuccess();
                            callback.success(result);
                        } else {
                            callback.error(result);
                        }
                    }
                });
            }
        });
        return true;
    }
}
