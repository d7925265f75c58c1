/*
 * Replies to Flutter with the value DoctorStorage's shared instance returns from getHospitalIdId.
 * The call's arguments are not read.
 */
package com.taobao.selvodor.bridge.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.storage.DoctorStorage;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class GetDepartIdExecutor implements IPluginExecutor {
    public static transient IpChange $ipChange;
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;",
                    new Object[]{this, methodCall, result});
        }

        // The value is sent as returned, null included, and the same Result is also handed back to
        // the caller.
        result.success(DoctorStorage.getInstance().getHospitalIdId());
        return result;
    }
}
