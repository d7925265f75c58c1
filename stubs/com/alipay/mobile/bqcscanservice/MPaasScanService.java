// Stand-in for the camera scan service SDK: the service that runs the camera preview and feeds frames to the registered engine.
package com.alipay.mobile.bqcscanservice;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.Map;

public interface MPaasScanService {
    void serviceInit(Bundle options);

    void setServiceParameters(Map<String, String> parameters);

    void setTraceLogger(MPaasLogger.BqcLogger logger);

    CameraHandler getCameraHandler();

    void setDisplay(SurfaceView view);

    void setDisplay(TextureView view);

    void setScanType(String scanType, BQCCameraParam.MaEngineType engineType);

    boolean regScanEngine(String scanType, Class<? extends BQCScanEngine> engineClass,
                          BQCScanEngine.EngineCallback callback);

    void setScanEnable(boolean enable);

    void setZoom(int zoom);

    boolean isTorchOn();

    void setTorch(boolean on);

    Camera getCamera();

    void setScanRegion(Rect region);

    void setFocusArea(Rect area);

    void serviceOut(Bundle options);
}
