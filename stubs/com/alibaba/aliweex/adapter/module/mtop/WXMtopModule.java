// Stand-in for the Weex host's "mtop" module: a page's gateway request (api, v, data) is sent
// through the app's gateway client (mtopsdk) on a worker thread; the reply's JSON goes to the
// success callback, or to the failure callback when the gateway says the call failed.
package com.alibaba.aliweex.adapter.module.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class WXMtopModule extends WXModule {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    @JSMethod
    public void request(final JSONObject param, final JSCallback success, final JSCallback failure) {
        final MtopRequest request = new MtopRequest();
        request.setApiName(param.getString("api"));
        request.setVersion(param.getString("v") == null ? "1.0" : param.getString("v"));
        JSONObject data = param.getJSONObject("data");
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                request.dataParams.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            request.setData(data.toJSONString());
        }
        request.setNeedEcode(Boolean.TRUE.equals(param.getBoolean("ecode")));
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = new MtopBuilder(Mtop.instance(mWXSDKInstance.getContext()), request, null).syncRequest();
                byte[] body = response.getBytedata();
                Object result = body == null ? null : JSON.parse(new String(body, StandardCharsets.UTF_8));
                JSCallback callback = response.isApiSuccess() ? success : failure;
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        });
    }
}
