// Stand-in for the camera scan service SDK: opens and closes the camera for the scan service.
package com.alipay.mobile.bqcscanservice;

import android.content.Context;

import java.util.Map;

public interface CameraHandler {
    void init(Context context, BQCScanCallback callback);

    void configAndOpenCamera(Map<String, Object> params);

    void onSurfaceViewAvailable();

    void closeCamera();

    void release(long handle);
}
