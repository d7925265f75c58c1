package com.briretec.flutter.bridge.executor;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.diandian.util.TaoLog2;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TaoLogExecutor implements PluginExecutor{
    @Override
    public MethodChannel.Result execute(MethodCall call, MethodChannel.Result result) {

        Map<String, String> params = (Map) call.arguments();
        String tag = params.get("tag");
        String content = params.get("content");
        String type = params.get("type");

        /** v 日志 */
        if (type.equals("V")){
            TaoLog2.v(tag,content);
        }else if (type.equals("E")){
            /** e 日志 */
            TaoLog2.e(tag,content);
        }else if (type.equals("D")){
            /** d 日志 */
            TaoLog2.d(tag,content);
        }else if (type.equals("I")){
            /** i 日志 */
            TaoLog2.i(tag,content);
        }else if (type.equals("W")){
            /** w 日志 */
            TaoLog2.w(tag,content);
        }else {
            /** 其它类型按 d 日志输出 */
            TaoLog2.d(tag,content);
        }

        return result;
    }
}
