/*
 * Keeps the trace-log switch in step with the monitor_config remote configuration.
 * TraceLogManager.init registers it for that namespace, and on each update it rereads the whole
 * namespace, sets TraceLogManager.traceSwitch, and stores the config as JSON under
 * trace_log_config so TraceLogManager.loadConfig can restore the switch on the next start.
 */
package com.briretec.client.tracelog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.monitor.DebugLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.u;
import com.uc.prefs.PreferenceHelper;

import java.util.Map;

class TraceLogConfigListener implements u {
    final TraceLogManager traceLog;

    TraceLogConfigListener(TraceLogManager traceLog){
        this.traceLog=traceLog;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> configs) {
        try {
            // The namespace argument is not used; a missing or empty monitor_config leaves both
            // the switch and the stored copy unchanged.
            Map<String,String> config = OrangeConfig.getInstance().getConfigs("monitor_config");
            if(config==null || config.size()<=0){
                return;
            }
            String configText= JSON.toJSONString(config);
            if(!TextUtils.isEmpty(configText)){
                // The switch is on only when trace_log_switch is exactly "1"; any other value, or
                // no value, turns it off.
                TraceLogManager.traceSwitch="1".equals(config.get("trace_log_switch"));
                PreferenceHelper.putString("trace_log_config",configText);
                DebugLog.d("updateConfig:"+configText);
            }
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }
}
