/*
 * Serves the PHA bridge's calls to the gateway module. Only the "request" method is accepted. Its
 * params are turned into an MtopRequest, which runs synchronously on a shared cached pool, and the
 * reply is posted back on the main looper. An API success goes to callback.a as an object of ret
 * and data. An unknown method, a missing api or any other response goes to callback.b as text.
 */
package com.uc.alijkwebview.pha.mtop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * The PHA page's gateway module: "request" with {api, v, data, needLogin, ecode} makes the request
 * off the main thread and answers with the response's ret and data.
 */
public class MtopBridgeHandler implements com.taobao.pha.core.g.a_2 {
    /**
     * One pool is shared by every handler; it grows threads with concurrent calls because
     * syncRequest blocks its thread until the response arrives.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Replies are posted through this handler so the callback always runs on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void a(final Context context, String method, JSONObject params,
                  final com.taobao.pha.core.jsbridge.a_2.a_3 callback) {
        if (!"request".equals(method)) {
            callback.b("unknown method: " + method);
            return;
        }
        if (params == null || params.getString("api") == null) {
            callback.b("api is missing");
            return;
        }
        final MtopRequest request = new MtopRequest();
        request.setApiName(params.getString("api"));
        // Without v the version defaults to "1.0".
        request.setVersion(params.containsKey("v") ? params.getString("v") : "1.0");
        Object data = params.get("data");
        // data may come as JSON text or as an object; objects are serialised, so an absent data
        // sends "{}".
        request.setData(data == null ? "{}" : (data instanceof String ? (String) data : JSON.toJSONString(data)));
        // needLogin and ecode each count as true only for "1" or "true"; any other value, or none,
        // means false.
        request.setNeedSession("1".equals(params.getString("needLogin")) || "true".equals(params.getString("needLogin")));
        request.setNeedEcode("1".equals(params.getString("ecode")) || "true".equals(params.getString("ecode")));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = new MtopBuilder(Mtop.instance(context), request, null).syncRequest();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = new JSONObject();
                        // ret joins code and message with "::", so code SUCCESS and message ok
                        // give "SUCCESS::ok"; with no response ret is empty.
                        result.put("ret", response == null ? "" : response.getRetCode() + "::" + response.getRetMsg());
                        if (response != null && response.getDataJsonObject() != null) {
                            // The data is reparsed from its text into a fastjson object so it
                            // nests in the result.
                            result.put("data", JSON.parseObject(response.getDataJsonObject().toString()));
                        }
                        if (response != null && response.isApiSuccess()) {
                            callback.a(result);
                        } else {
                            // Failures send the whole result, ret included, as JSON text.
                            callback.b(result.toJSONString());
                        }
                    }
                });
            }
        });
    }
}
