/*
 * Dynamic-proxy handler between the camera handler and the real scan callback. It drops calls once
 * its CameraFunctionImpl is released and records the handle passed to onParametersSetted before
 * forwarding.
 */
package com.briretec.scan.camera;

import com.alipay.mobile.bqcscanservice.BQCScanCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class CallbackInvocationHandler implements InvocationHandler {
    final CameraFunctionImpl owner;
    final BQCScanCallback callback;

    CallbackInvocationHandler(CameraFunctionImpl cameraFunctionImpl, BQCScanCallback bQCScanCallback) {
        this.owner = cameraFunctionImpl;
        this.callback = bQCScanCallback;
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        if (owner.released) {
            return null;
        }
        if ("onParametersSetted".equals(method.getName()) && objArr.length == 1) {
            try {
                // Stores the handle that closeCamera and onDestroy later pass to release; a bad
                // argument is printed and leaves the previous value.
                owner.parametersHandle = ((Long) objArr[0]).longValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return method.invoke(callback, objArr);
    }
}
