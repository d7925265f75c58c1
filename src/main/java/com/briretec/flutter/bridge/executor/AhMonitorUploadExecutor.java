/*
 * Reports one monitoring event from Flutter. It reads the module, monitor point, status flag,
 * error fields and extensions from the call's argument map and builds an AHMAlarm with a copy of
 * the extensions. It then commits the alarm to AHMonitor as a success or as a failure. If the
 * argument map is null or empty, nothing is committed and no reply is sent. Otherwise the call is
 * answered exactly once, with "" on success or an "exception" error.
 */
package com.briretec.flutter.bridge.executor;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AhMonitorUploadExecutor implements PluginExecutor{
    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {
        Map arg =  (Map)call.arguments();
        if(arg != null && arg.size() > 0){
            try{
                String module = (String)arg.get("module");
                String monitorPoint = (String)arg.get("monitorPoint");
                String errorCode = (String)arg.get("errorCode");
                String errorMsg = (String)arg.get("errorMsg");
                String isSuccess = (String)arg.get("isSuccess");
                Map<String,String> map = (Map)arg.get("extensions");
                Map<String, String>  extra = new HashMap<String, String>();
                // If "extensions" is absent, putAll receives null and throws, so the call ends in
                // the catch block with an error reply and no alarm is committed.
                extra.putAll(map);

                AHMAlarm ahmAlarm = new AHMAlarm(module,monitorPoint);
                ahmAlarm.setExtensions(extra);


                // Only the exact string "1" counts as success; "true", "0" or a missing flag all
                // take the failure branch and carry errorCode and errorMsg.
                if (isSuccess != null && "1".equals(isSuccess)) {
                    AHMonitor.commitSuccess(ahmAlarm);
                } else {
                    ahmAlarm.errorCode = errorCode;
                    ahmAlarm.errorMsg = errorMsg;
                    AHMonitor.commitFail(ahmAlarm);
                }
            }catch (Exception e){
                LogFacade.errorWithThrowable("AHMonitorUploadExecutor", "execute exception ", e);
                result.error("exception",e.toString(),"");
                // Returning here keeps the success call below from running, so the Result is
                // answered only once.
                return result;
            }
            result.success("");
        }
        return result;
    }
}
