/*
 * Drives an SDK CameraHandler for scanning and ties its cleanup to the activity lifecycle.
 * setCallback wraps the callback in a proxy that records the parameters handle and silences
 * callbacks after destroy. openCamera passes that proxy to the handler, so setCallback must come
 * first. closeCamera and onDestroy both release the handler with the recorded handle.
 */
package com.briretec.scan.camera;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.CameraHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class CameraFunctionImpl implements LifecycleObserver, CameraController {
    private final CameraHandler cameraHandler;

    private BQCScanCallback callback;

    private final Map<String, Object> params = new HashMap<>();

    /**
     * Set by CallbackInvocationHandler from onParametersSetted, for example 42 after
     * onParametersSetted(42L); it stays -1 if that callback never arrives, and release then
     * receives -1.
     */
    long parametersHandle = -1;

    /**
     * Becomes true in onDestroy; the proxy checks it to stop forwarding.
     */
    boolean released = false;

    public CameraFunctionImpl(FragmentActivity activity, CameraHandler cameraHandler) {
        this.cameraHandler = cameraHandler;
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void setCallback(BQCScanCallback callback) {
        if (callback != null) {
            // The proxy implements only BQCScanCallback and is created with the callback's own
            // class loader.
            this.callback = (BQCScanCallback) Proxy.newProxyInstance(callback.getClass().getClassLoader(), new Class[]{BQCScanCallback.class}, new CallbackInvocationHandler(this, callback));
        } else {
            this.callback = null;
        }
    }

    @Override
    public void onSurfaceAvailable() {
        cameraHandler.onSurfaceViewAvailable();
    }

    @Override
    public boolean openCamera(Context activity) {
        cameraHandler.init(activity.getApplicationContext(), callback);
        cameraHandler.configAndOpenCamera(getCameraParams());
        cameraHandler.onSurfaceViewAvailable();
        // The camera is configured and opened in either case; the return value only reports
        // whether a callback was set beforehand.
        return this.callback != null;
    }

    private Map<String, Object> getCameraParams() {
        // Filled on first use; later calls return the same map instance.
        if (params.isEmpty()) {
            params.put("support_picture_size", "no");
            params.put("enable_compatible", "no");
            params.put("merge_camera_param", ",,,,yes,,no,wx,,");
            params.put("key_support_frame_callback", "yes");
        }

        return params;
    }

    @MainThread
    @Override
    public void closeCamera() {
        cameraHandler.closeCamera();
        cameraHandler.release(parametersHandle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        try {
            // An exception from release is printed and swallowed, so released is still set
            // afterwards.
            cameraHandler.release(parametersHandle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        released = true;
    }

}
