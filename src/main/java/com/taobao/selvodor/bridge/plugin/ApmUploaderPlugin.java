/*
 * Binds the apm_uploader channel to three executor classes, which PluginBase instantiates and
 * caches on their first call.
 */
package com.taobao.selvodor.bridge.plugin;

import com.taobao.selvodor.bridge.executor.ReportPageScrollExecutor;
import com.taobao.selvodor.bridge.executor.ReportPageTimeExecutor;
import com.taobao.selvodor.bridge.executor.SendFlutterErrorExecutor;

public class ApmUploaderPlugin extends PluginBase {
    public static String CHANNEL = "apm_uploader";
    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public void initPlugin(){
        // This must run before the puts, because the base call creates the class map they write
        // into.
        super.initPlugin();
        executorClassMap.put("reportPageScroll", ReportPageScrollExecutor.class);
        executorClassMap.put("reportPageTime", ReportPageTimeExecutor.class);
        executorClassMap.put("sendFlutterError", SendFlutterErrorExecutor.class);
    }

}
