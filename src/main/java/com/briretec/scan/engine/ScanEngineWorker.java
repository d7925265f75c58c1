/*
 * Does the engine's work. It owns the scan service, a background HandlerThread with its handler,
 * and the shared picture engine. When a mutating call runs on the main looper, it posts a task
 * that calls the same method again on the scan thread, where the real work runs. Calls from any
 * other thread run directly on the caller. Torch calls and getters skip this hop, and picture
 * decoding goes to ScanExecutor. Most service errors are caught and printed, so callers get no
 * failure signal.
 */
package com.briretec.scan.engine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.SurfaceView;
import android.view.TextureView;

import com.briretec.scan.camera.ScanServiceFactory;
import com.briretec.scan.log.ScanLogger;
import com.briretec.scan.util.ScanExecutor;
import com.briretec.scan.widget.ScanType;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.alipay.mobile.mascanengine.MaPictureEngineService;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码管理引擎，负责执行具体的任务
 */
class ScanEngineWorker implements ScanControl, ScanEngine {

    private final MPaasScanService scanService;
    /**
     * The scan type is fixed, and applyScanType and setEngineCallback both use this same type.
     */
    private final ScanType scanType = ScanType.SCAN_MA;
    private final BQCCameraParam.MaEngineType engineType = BQCCameraParam.MaEngineType.DEFAULT;
    private final Handler workHandler;
    private boolean previewAttached = false;
    /**
     * Background-priority thread whose looper backs workHandler. It is started in the constructor
     * and quit in release.
     */
    private HandlerThread scanThread = new HandlerThread("Scan-Recognized", Process.THREAD_PRIORITY_BACKGROUND);

    /**
     * Created on first use by DecodePictureTask and destroyed in release.
     */
    MaPictureEngineService pictureEngine;

    public ScanEngineWorker(Context context, Bundle options, boolean useNewSurface) {
        // The thread must be started first, because getLooper returns null for a thread that is
        // not running.
        scanThread.start();
        this.workHandler = new Handler(scanThread.getLooper());
        this.scanService = createScanService(context, options, useNewSurface);
        // On the main thread this only queues the task, and the task runs after scanService has
        // been assigned above.
        applyScanType();
        ScanExecutor.init();
    }

    private MPaasScanService createScanService(Context context, Bundle options, boolean useNewSurface) {
        MPaasScanService target = ScanServiceFactory.createScanService(context);
        target.serviceInit(options);
        Map<String, String> serviceParameters = new HashMap<>();
        // The parameter carries "yes" only when useNewSurface is true.
        serviceParameters.put("scan_use_new_surface", useNewSurface ? "yes" : "");
        target.setServiceParameters(serviceParameters);
        target.setTraceLogger(new ScanLogger());
        return target;
    }

    @Override
    public MPaasScanService getScanService() {
        return this.scanService;
    }

    @Override
    public CameraHandler getCameraHandler() {
        return scanService.getCameraHandler();
    }

    @Override
    public void setPreview(Object object) {
        // On the main thread the call is reposted to the scan thread, where this method re-enters
        // and takes the path below.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            workHandler.post(new SetPreviewTask(this, object));
            return;
        }
        try {
            // Only a SurfaceView or TextureView is passed to the service. Any other object, or
            // null, sets no display.
            if (object instanceof SurfaceView || object instanceof TextureView) {
                if (object instanceof SurfaceView) {
                    scanService.setDisplay((SurfaceView) object);
                } else {
                    scanService.setDisplay((TextureView) object);
                }
            }
            previewAttached = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void applyScanType() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            workHandler.post(new ApplyScanTypeTask(this));
            return;
        }
        try {
            scanService.setScanType(scanType.toBqcScanType(), engineType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setEngineCallback(BQCScanEngine.EngineCallback callback) {
        // A null callback is ignored, so this method cannot clear a registered callback.
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            workHandler.post(new SetCallbackTask(this, callback));
            return;
        }
        try {
            // Registration holds the service object's monitor, so it is serialized with any code
            // that synchronizes on the same instance.
            synchronized (scanService) {
                scanService.regScanEngine(scanType.toBqcScanType(), MaEngineService.class, callback);
            }
        } catch (ConcurrentModificationException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setScanEnabled(boolean enabled) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            workHandler.post(new SetEnabledTask(this, enabled));
            return;
        }
        try {
            this.scanService.setScanEnable(enabled);
            if (enabled) {
                previewAttached = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void scanImage(Context context, Uri uri, ScanResultCallback callback) {
        // Missing input is answered at once with null on the caller's thread, and the executor is
        // never reached.
        if (context == null || uri == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // Decoding is handed to ScanExecutor rather than workHandler.
        ScanExecutor.execute(new DecodePictureTask(this, context, uri, callback));
    }

    @Override
    public void setZoom(int scale) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            workHandler.post(new SetZoomTask(this, scale));
            return;
        }
        try {
            if (scanService != null) {
                scanService.setZoom(scale);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isTorchOn() {
        // This runs on the caller's thread, with no hop to the scan thread.
        return scanService.isTorchOn();
    }

    @Override
    public void setTorch(boolean on) {
        scanService.setTorch(on);
    }

    public void release() {
        try {
            if (scanService != null) {
                // The service is shut down first. The scan thread's queue is cleared next, so
                // tasks still waiting do not run against the service after serviceOut.
                scanService.serviceOut(null);
            }
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
            }
            if (pictureEngine != null) {
                pictureEngine.destroy();
            }
            // quit stops the looper and drops queued messages, so later posts to workHandler are
            // not run.
            scanThread.quit();
            ScanExecutor.shutdown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
