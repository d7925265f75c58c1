/*
 * Handles the apm_uploader methods directly rather than through executors. Each of the three known
 * method names unpacks its arguments, passes them to the matching ApmReport call and replies "Y".
 * Any other name is answered with notImplemented.
 */
package com.taobao.selvodor.bridge.plugin;

import android.util.Log;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.bridge.apm.ApmReport;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class ApmUploaderPluginBackUp implements MethodChannel.MethodCallHandler {
    private static PluginRegistry.Registrar registrar = null;


    private static String CHANNEL = "apm_uploader";

    public ApmUploaderPluginBackUp() {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("selvodor_plugin#", "ApmUploaderPluginBackUp called onMethodCall call.method: " + call.method);
        if ("reportPageScroll".equals(call.method)) { //页面卡顿的上报
            Map arguments = (Map) call.arguments;
            String pageName = (String) arguments.get("pageName");
            String fps = (String) arguments.get("fps");
            // Casting to Integer and unboxing to int throws NullPointerException when the key is
            // absent, so Dart must send slowTime and scrollTime. fps, by contrast, is read as a
            // String.
            int slowTime = (Integer) arguments.get("slowTime");
            int scrollTime = (Integer) arguments.get("scrollTime");

            ApmReport.reportPageScroll(pageName, fps, slowTime, scrollTime);
            result.success("Y");

        } else if ("reportPageTime".equals(call.method)) { //页面的ttid打开时间，进行上报
            Map arguments = (Map) call.arguments;
            String pageName = (String) arguments.get("pageName");
            // The same rule applies to pageCount, isFirstPage, interactionTime and firstFrameTime:
            // each must be present, or the unboxing throws.
            int pageCount = (Integer) arguments.get("pageCount");
            boolean isFirstPage = (Boolean) arguments.get("isFirstPage");
            int interactionTime = (Integer) arguments.get("interactionTime");
            int firstFrameTime = (Integer) arguments.get("firstFrameTime");

            ApmReport.reportTime(pageName, pageCount, isFirstPage, interactionTime, firstFrameTime);

            result.success("Y");

        } else if (call.method.equals("sendFlutterError")) {
            Map args = (Map) call.arguments;
            String stackDetail = (String) args.get("stack");
            // The page name is passed to sendFlutterError as its page URL argument, and the
            // application context comes from GlobalConfig rather than from the call.
            String pageUrl = (String) args.get("pageName");
            String error = (String) args.get("error");
            String type = (String) args.get("type");

            ApmReport.sendFlutterError(GlobalConfig.getApplication(), error, pageUrl, stackDetail, type);
            result.success("Y");
        }  else {
            result.notImplemented();
        }
    }
}
