package com.briretec.flutter.bridge.plugins;

import com.briretec.flutter.bridge.executor.ReportErrorExecutor;
import com.briretec.flutter.bridge.executor.ReportPageFpsExecutor;
import com.briretec.flutter.bridge.executor.ReportPageLoadExecutor;
import com.taobao.selvodor.plugin.BasePlugin;

public class ApmUploaderPlugin extends BasePlugin{
    public static String pluginName = "apm_uploader";

    @Override
    public String getPluginName() {
        return pluginName;
    }

    @Override
    public void initPlugin() {
        // Unlike SelvoDorPlugin there is no single-instance guard. The base setup runs first, then
        // the three method names are mapped.
        super.initPlugin();
        pluginClasses.put("reportPageScroll", ReportPageFpsExecutor.class);
        pluginClasses.put("reportPageTime", ReportPageLoadExecutor.class);
        pluginClasses.put("sendFlutterError", ReportErrorExecutor.class);


    }

}
