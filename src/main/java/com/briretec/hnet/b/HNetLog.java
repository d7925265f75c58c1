/*
 * Sends HNET monitoring events through AHMonitor: every overload funnels into the five-argument
 * log, which fills in null for any omitted extId, result or info.
 */
package com.briretec.hnet.b;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.hnet.model.HNetResponse;

public class HNetLog {
    public static void log(String subTag, String behavior){
        log(subTag, behavior,null, null, null);
    }
    public static void log(String subTag, String behavior,String extId){
        log(subTag, behavior,extId, null, null);
    }
    public static void log(String subTag, String behavior, String extId, Object info){
        log(subTag, behavior,extId, null, info);
    }
    /**
     * Null responses are dropped; otherwise the response's mid becomes the extId and the response
     * itself the info.
     */
    public static void logResponse(String subTag, HNetResponse response){
        if (response != null) {
            log(subTag, "onResponse", response.mid, null, response);
        }
    }

    public static void log(String subTag, String behavior, String extId, String result, Object info){
        AHMonitor.log(new AHMLog("HNET", subTag, behavior)
                .setInfo(toLogString(info))
                .setResult(result)
                .setExtId(extId));
    }

    /**
     * Null becomes "", anything else its toString via string concatenation.
     */
    private static final String toLogString(Object o){
        return o == null ? "" : o + "";
    }
}
