/*
 * Flutter plugin on the "ump_ulog_plugin" channel. printLog calls are forwarded to PlatformLog at
 * a numeric level, and triggerUpload calls start a log upload through FeedbackManager, with every
 * call answered through the channel result.
 */
package com.uc.platform.flutter.ulog;

import androidx.annotation.NonNull;

import com.briretec.client.log.FeedbackManager;
import com.taobao.selvodor.GlobalConfig;
import com.uc.platform.base.log.PlatformLog;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class UlogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The handler is a fresh UlogPlugin rather than this one; the class has no fields, so either
    // instance behaves the same.
    final MethodChannel channel = new MethodChannel(flutterPluginBinding.b().b(), "ump_ulog_plugin");
    channel.setMethodCallHandler(new UlogPlugin());
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // Levels outside 0..4 are dropped by printLog, but the caller still receives "ok".
    if ("printLog".equals(call.method)) {
      Integer level = call.argument("level");
      // 未传 level 时按 1（debug）处理
      printLog(level != null ? level : 1,
          (String) call.argument("tag"), (String) call.argument("message"));
      result.success("ok");
    } else if ("triggerUpload".equals(call.method)) {
      // Any Throwable from the upload is returned as error code "triggerUpload fail" with the
      // exception message, instead of crashing the channel.
      try {
        uploadTlog();
        result.success("ok");
      } catch (Throwable e) {
        result.error("triggerUpload fail", e.getMessage(), null);
      }
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(
      @NonNull FlutterPlugin.FlutterPluginBinding binding) {
  }

  /**
   * Maps 0 to verbose, 1 to debug, 2 to info, 3 to warn and 4 to error; any other value logs
   * nothing.
   */
  private void printLog(int level, String tag, String message) {
    switch (level) {
      case 0:
        PlatformLog.v(tag, message);
        break;
      case 1:
        PlatformLog.d(tag, message);
        break;
      case 2:
        PlatformLog.i(tag, message);
        break;
      case 3:
        PlatformLog.w(tag, message);
        break;
      case 4:
        PlatformLog.e(tag, message);
        break;
      default:
    }
  }

  private void uploadTlog() {
    // Writes a marker before the upload request so the start of the upload can be found in the
    // log.
    PlatformLog.i("TLOG_MONITOR", "feedback start upload tlog");
    FeedbackManager.getInstance().uploadLog(GlobalConfig.getApplication(),
        "FEEDBACK", "health_feedback_YOUR_APP_KEY", null);
  }
}
