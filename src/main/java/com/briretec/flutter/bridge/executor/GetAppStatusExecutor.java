/*
 * Answers a Flutter call with the doctor id from the DoctorPrefs singleton, ignoring any
 * arguments, and returns the result object after replying.
 */
package com.briretec.flutter.bridge.executor;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.selvodor.session.DoctorPrefs;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetAppStatusExecutor
 */
public class GetAppStatusExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        result.success(doctorId);
        return result;
    }
}
