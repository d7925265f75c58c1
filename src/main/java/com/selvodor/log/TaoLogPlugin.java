/*
 * Flutter plugin on channel "ah_taoLog_plugin". It forwards Dart log lines to LogFacade at a level
 * chosen by "type", and starts a log upload through an UploadTrigger looked up from
 * ServiceRegistry when the plugin attaches.
 */
package com.selvodor.log;

import androidx.annotation.NonNull;

import com.briretec.client.service.ServiceRegistry;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class TaoLogPlugin implements FlutterPlugin, MethodCallHandler {
    private MethodChannel channel;

    /**
     * Null when ServiceRegistry has no implementation; triggerUpload then replies notImplemented.
     */
    private UploadTrigger uploadTrigger;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ah_taoLog_plugin");
        channel.setMethodCallHandler(this);

        // Looked up once at attach time, so an implementation registered later is not seen.
        uploadTrigger = ServiceRegistry.getInstance().get(UploadTrigger.class);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        if (call.method.equals("taoLog")) {
            String tag = (String)call.argument("tag");
            String content = (String)call.argument("content");
            String type = (String)call.argument("type");
            // Type codes: "4" info, "3" warn, "2" verbose, "1" error. Any other value, including
            // null, drops the line without logging.
            if ("4".equals(type)) {
                com.taobao.diandian.util.LogFacade.info(tag, content);
            } else if ("3".equals(type)) {
                com.taobao.diandian.util.LogFacade.warn(tag, content);
            } else if ("2".equals(type)) {
                com.taobao.diandian.util.LogFacade.verbose(tag, content);
            } else if ("1".equals(type)) {
                com.taobao.diandian.util.LogFacade.error(tag, content);
            }
        } else if (call.method.equals("triggerUpload")) {
            // Copied to a local variable so the null check and the call use the same reference.
            UploadTrigger trigger = uploadTrigger;
            if (trigger != null) {
                trigger.trigger();
            } else {
                result.notImplemented();
            }
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
