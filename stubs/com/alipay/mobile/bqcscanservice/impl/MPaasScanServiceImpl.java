// Stand-in for the camera scan service SDK: runs the preview with the device camera
// (android.hardware.Camera) and hands each preview frame to the registered engine while scanning
// is enabled; a preview TextureView tells the callback when its surface comes up. Without a camera,
// opening reports an error to the callback.
package com.alipay.mobile.bqcscanservice.impl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.bqcscanservice.MPaasScanService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MPaasScanServiceImpl implements MPaasScanService, CameraHandler {
    private Camera camera;
    private BQCScanCallback callback;
    private SurfaceView surfaceView;
    private TextureView textureView;
    private BQCScanEngine engine;
    private volatile boolean scanEnabled;
    private volatile Rect scanRegion;
    private boolean torchOn;
    private boolean previewing;
    private boolean firstFrameShown;
    private final Map<String, String> parameters = new HashMap<>();

    @Override
    public void serviceInit(Bundle options) {
    }

    @Override
    public void setServiceParameters(Map<String, String> params) {
        if (params != null) {
            parameters.putAll(params);
        }
    }

    @Override
    public void setTraceLogger(MPaasLogger.BqcLogger logger) {
        MPaasLogger.setLogger(logger);
    }

    @Override
    public CameraHandler getCameraHandler() {
        return this;
    }

    @Override
    public void init(Context context, BQCScanCallback scanCallback) {
        callback = scanCallback;
    }

    /**
     * Opening twice keeps the camera already open.
     */
    @Override
    public synchronized void configAndOpenCamera(Map<String, Object> params) {
        if (camera != null) {
            return;
        }
        if (callback != null) {
            callback.onPreOpenCamera();
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (callback != null) {
                callback.onError(new BQCScanError(-1, "camera open failed"));
            }
            return;
        }
        if (callback != null) {
            callback.onCameraOpened();
            callback.onParametersSetted(1);
        }
    }

    @Override
    public synchronized void onSurfaceViewAvailable() {
        if (camera == null || previewing) {
            return;
        }
        try {
            if (surfaceView != null) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            } else if (textureView != null && textureView.getSurfaceTexture() != null) {
                camera.setPreviewTexture(textureView.getSurfaceTexture());
            } else {
                return;
            }
            camera.setPreviewCallback(this::onFrame);
            if (callback != null) {
                callback.onStartingPreview();
            }
            camera.startPreview();
            previewing = true;
            if (callback != null) {
                callback.onCameraReady();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(new BQCScanError(-2, "preview failed: " + e.getMessage()));
            }
        }
    }

    private void onFrame(byte[] data, Camera cam) {
        if (!firstFrameShown) {
            firstFrameShown = true;
            if (callback != null) {
                callback.onPreviewFrameShow();
            }
        }
        BQCScanEngine target = engine;
        if (!scanEnabled || target == null || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        long start = System.currentTimeMillis();
        boolean found = target.process(data, size.width, size.height, scanRegion);
        if (callback != null) {
            callback.onCameraFrameRecognized(found, System.currentTimeMillis() - start);
        }
    }

    @Override
    public synchronized void closeCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        previewing = false;
        firstFrameShown = false;
        torchOn = false;
        if (callback != null) {
            callback.onCameraClose();
        }
    }

    @Override
    public void release(long handle) {
        closeCamera();
    }

    @Override
    public void setDisplay(SurfaceView view) {
        surfaceView = view;
        textureView = null;
    }

    @Override
    public void setDisplay(TextureView view) {
        textureView = view;
        surfaceView = null;
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (callback != null) {
                    callback.onSurfaceAvaliable();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public void setScanType(String scanType, BQCCameraParam.MaEngineType engineType) {
    }

    @Override
    public boolean regScanEngine(String scanType, Class<? extends BQCScanEngine> engineClass,
                                 BQCScanEngine.EngineCallback engineCallback) {
        try {
            BQCScanEngine created = engineClass.newInstance();
            created.setResultCallback(engineCallback);
            if (engine != null) {
                engine.destroy();
            }
            engine = created;
            if (callback != null) {
                callback.onEngineLoadSuccess();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setScanEnable(boolean enable) {
        scanEnabled = enable;
        if (callback != null) {
            callback.onSetEnable();
        }
    }

    @Override
    public synchronized void setZoom(int zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            params.setZoom(Math.max(0, Math.min(zoom, params.getMaxZoom())));
            camera.setParameters(params);
        }
    }

    @Override
    public boolean isTorchOn() {
        return torchOn;
    }

    @Override
    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        torchOn = on;
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void setScanRegion(Rect region) {
        scanRegion = region;
    }

    @Override
    public synchronized void setFocusArea(Rect area) {
        if (camera == null || area == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() > 0) {
            // the area comes in preview-frame pixels; the camera takes it in -1000..1000 across the frame
            Camera.Size size = params.getPreviewSize();
            Rect driverArea = new Rect(area.left * 2000 / size.width - 1000, area.top * 2000 / size.height - 1000,
                    area.right * 2000 / size.width - 1000, area.bottom * 2000 / size.height - 1000);
            params.setFocusAreas(Collections.singletonList(new Camera.Area(driverArea, 1000)));
            camera.setParameters(params);
        }
    }

    @Override
    public void serviceOut(Bundle options) {
        closeCamera();
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }
}
