/*
 * Answers a Flutter call with the hospital id held by the DoctorPrefs singleton, ignoring the
 * call's arguments, and returns the result object after the reply is sent.
 */
package com.briretec.flutter.bridge.executor;

import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.selvodor.session.DoctorPrefs;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * @ClassName: GetAppConfigExecutor
 */
public class GetAppConfigExecutor implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        String hospitalId = DoctorPrefs.getInstance().getHospitalId();
        result.success(hospitalId);
        return result;
    }
}
