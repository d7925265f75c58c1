/*
 * Hooks a result listener into Mtop's config so that each network call is reported. Every call
 * commits a success or failure alarm with its API name, return code, timing and trace id. A
 * detailed log with request and response bodies is added for failures, or for all calls in debug
 * or tracking mode. If the config is not ready at registration, MtopInitWaiter retries from
 * another thread.
 */
package com.taobao.selvodor.launch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.ThreadDispatcher;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopMonitorUtil {
    /**
     * Shared with MtopInitWaiter, which writes it under the class lock. It is volatile so that the
     * waiter's write is visible to other threads.
     */
    volatile static mtopsdk.b.c.a_2 mtopConfig = null;

    public static void registerMonitor(Mtop mtopInstance) {
        try {
            //主动注册一次
            mtopConfig = mtopInstance.b().L;
            if (mtopConfig != null) {
                registerMtopListener(mtopConfig);
                return;
            }
            //非主动获取都切线程
            ThreadDispatcher.post(0, new MtopInitWaiter(mtopInstance));
        } catch (Throwable e) {
            LogFacade.error("MtopMonitorUtil", e.getMessage());
        }
    }

    static void registerMtopListener(mtopsdk.b.c.a_2 mtopConfig) {
        mtopConfig.a(new MtopResultListener());
    }

    static void reportMtopResult(mtopsdk.b.a.a_2 mtopContext) {
        if (mtopContext == null) {
            LogFacade.error("MtopMonitorUtil", "monitorMtop: mtopContext is null");
            return;
        }

        MtopRequest request = mtopContext.b;
        MtopResponse response = mtopContext.c;
        mtopsdk.mtop.util.f mtopStat = response.getMtopStat();
        if (mtopStat != null) {
            // The key joins API and version, e.g. API x.y at version 1.0 gives x.y-1.0.
            String mtopKey = response.getApi() + "-" + response.getV();

            Map<String, String> sendDimensionMaps = new HashMap<String, String>();
            sendDimensionMaps.put("mtopName", mtopKey);
            sendDimensionMaps.put("mtopResult", response.getRetCode());
            sendDimensionMaps.put("totalTime", String.valueOf(mtopStat.e()));
            sendDimensionMaps.put("traceId", mtopStat.W);

            AHMAlarm alarm = new AHMAlarm("Mtop_Monitor", "mtop_result");
            alarm.setExtensions(sendDimensionMaps);
            if (response.isApiSuccess()) {
                AHMonitor.commitSuccess(alarm);
            } else {
                // Failures carry the value of mtopStat.t as the error code, together with the
                // server message.
                alarm.setErrorCode(String.valueOf(mtopStat.t));
                alarm.setErrorMsg(response.getRetMsg());

                AHMonitor.commitFail(alarm);
            }

            // Successful calls stop here unless the build is debuggable or tracking is enabled;
            // failures always continue to the detailed log.
            if (response.isApiSuccess()
                    && !GlobalConfig.isDebuggable()
                    && !GlobalConfig.enableTracking) {
                return;
            }

            String result = response.isApiSuccess() ? "success" : "fail";
            AHMLog log = new AHMLog("MTOP", result, mtopKey, response.getRetCode()).setExtId(mtopStat.W);
            log.setInfo(buildLogInfo(request, response));
            AHMonitor.log(log);
        }
    }

    /**
     * Builds a JSON object from the request data and the response body. Request data that is not
     * valid JSON is left out, while a response body that is not JSON is kept as a raw string.
     */
    private static String buildLogInfo(MtopRequest request, MtopResponse response) {
        JSONObject info = new JSONObject();
        if (request != null) {
            try {
                if (request.getData() != null) {
                    info.put("request", JSON.parseObject(request.getData()));
                }
            } catch (Throwable e) {
            }
        }

        try {
            if (response != null && response.getBytedata() != null) {
                try {
                    info.put("response", JSON.parseObject(new String(response.getBytedata())));
                } catch (Exception e) {
                    info.put("response", new String(response.getBytedata()));
                }
            }
        } catch (Throwable e) {
        }
        return info.toJSONString();
    }

}
