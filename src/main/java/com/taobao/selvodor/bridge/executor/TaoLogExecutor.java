/*
 * Forwards a log line from Dart to TaoLog. The one-letter type from the call arguments is turned
 * into a level code, and that code selects the matching TaoLog call with the given tag and
 * content.
 */
package com.taobao.selvodor.bridge.executor;

import com.taobao.diandian.util.TaoLog;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class TaoLogExecutor implements IPluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        // Arguments must be a map with the String keys tag, content and type. The type must be
        // non-null, because a switch on a null String throws NullPointerException.
        Map map = (Map)
                methodCall.arguments();
        String logTag = (String) map.get("tag");
        String logContent = (String) map.get("content");
        String logType = (String) map.get("type");
        int type = 0;
        /**
         *     Log level: Verbose
         V
         Log level: Debug
         D
         Log level: Info
         I
         Log level: Warn
         W
         Log level: Error
         E
         */
        switch (logType) {
            case "V":
                type = 0;
                break;
            case "D":
                type = 1;
                break;
            case "I":
                type = 2;
                break;
            case "W":
                type = 3;
                break;
            case "E":
                type = 4;
                break;
            // Any other letter, including a lowercase one such as "d", becomes -1, and the second
            // switch logs it at debug level.
            default:
                type = -1;
                break;

        }

        switch (type){
            case 0:
                TaoLog.Logv(logTag, logContent);
                break;
            case 1:
                TaoLog.Logd(logTag, logContent);
                break;
            case 2:
                TaoLog.Logi(logTag, logContent);
                break;
            case 3:
                TaoLog.Logw(logTag, logContent);
                break;
            case 4:
                TaoLog.Loge(logTag, logContent);
                break;
            default:
                TaoLog.Logd(logTag, logContent);
                break;
        }

        return result;
    }
}
