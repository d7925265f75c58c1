/*
 * Camera operations used by the scan flow; CameraFunctionImpl implements them over an SDK camera
 * handler.
 */
package com.briretec.scan.camera;

import android.content.Context;

import com.alipay.mobile.bqcscanservice.BQCScanCallback;

public interface CameraController {


    void setCallback(BQCScanCallback callback);

    void onSurfaceAvailable();

    boolean openCamera(Context context);

    /**
     * 关闭相机
     */
    void closeCamera();

}
