/*
 * Holds a process-wide session that owns two background HandlerThreads. The camera thread is
 * started in the constructor and runs the preview and disconnect runnables. The tracking thread is
 * created on demand by startTracking and runs a TrackRunnable. Camera size and crop settings are
 * stored here and handed to that runnable when tracking starts and on every later setCropData.
 * prepare and update both go through the current TrackRunnable, so until startTracking has run
 * they do nothing or return null.
 */
package com.alibaba.ailabs.ar.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ailabs.ar.camera.CameraDisconnectRunnable;
import com.alibaba.ailabs.ar.camera.CameraPreviewRunnable;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;

public class Session {
    private static final String TAG = Session.class.getSimpleName();

    /**
     * Lazily created shared instance, read and replaced only inside the synchronized static
     * methods.
     */
    private static Session session = null;

    private HandlerThread cameraHandlerThread;
    private Handler cameraHandler;
    private CameraPreviewRunnable cameraPreviewRunnable;
    private CameraDisconnectRunnable cameraDisconnectRunnable;

    private HandlerThread trackingHandlerThread;
    private Handler trackingHandler;
    private TrackRunnable trackRunnable;

    /**
     * Field of view
     */
    private float fov;

    /**
     * Orientation
     */
    private int orientation;

    /**
     * Camera width
     */
    private int cameraWidth;

    /**
     * Camera height
     */
    private int cameraHeight;

    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    /**
     * Defaults to 1, so a TrackRunnable started before any setCropData gets a ratio of 1 while the
     * crop rectangle stays all zeros.
     */
    private int deflateRatio;

    private boolean engineShouldBeInit;
    private boolean engineReady;

    public Session() {
        cameraHandlerThread = null;
        cameraHandler = null;
        cameraPreviewRunnable = null;
        cameraDisconnectRunnable = null;
        trackingHandlerThread = null;
        trackingHandler = null;
        trackRunnable = null;

        fov = 0.0f;
        orientation = 0;
        cameraWidth = 0;
        cameraHeight = 0;
        cropX = 0;
        cropY = 0;
        cropWidth = 0;
        cropHeight = 0;
        deflateRatio = 1;
        engineShouldBeInit = false;
        engineReady = false;

        // The camera thread lives as long as the session and is ended only by destroy, unlike the
        // tracking thread, which startTracking and stopTracking create and quit.
        cameraHandlerThread = new HandlerThread("session-camera");
        cameraHandlerThread.start();
        cameraHandler = new Handler(cameraHandlerThread.getLooper());
        cameraDisconnectRunnable = new CameraDisconnectRunnable();
    }

    public static synchronized Session getInstance() {
        if (session == null) {
            session = new Session();
        }

        return session;
    }

    /**
     * Quits the camera thread and drops the instance, so the next getInstance builds a fresh
     * Session with a new camera thread; with no instance it does nothing.
     */
    public static synchronized void deleteInstance() {
        if (session != null) {
            session.destroy();
            session = null;
        }
    }

    private void destroy() {
        cameraHandlerThread.quit();
        cameraHandler = null;
        cameraHandlerThread = null;
        cameraDisconnectRunnable = null;
    }

    /**
     * Returns the TrackRunnable's frame, or null while tracking is not started or has been
     * stopped.
     */
    public Frame update() {
        Frame result = null;
        if (trackRunnable != null) {
            result = trackRunnable.getFrame();
        }

        return result;
    }

    public void startTracking() {
        // A second call while a tracking thread exists does nothing, even after pauseTracking,
        // which keeps the runnable.
        if ((trackingHandlerThread == null) && (trackRunnable == null)) {
            ArLog.d(TAG, "start new tracking thread");
            trackingHandlerThread = new HandlerThread("session-tracking");
            trackingHandlerThread.start();
            trackingHandler = new Handler(trackingHandlerThread.getLooper());
            trackRunnable = new TrackRunnable();
            trackRunnable.setCropParam(cropX, cropY, cropWidth, cropHeight, deflateRatio,
                    cameraWidth, cameraHeight);
            trackingHandler.post(trackRunnable);
        }
    }

    public void pauseTracking() {
        if (trackRunnable != null) {
            trackRunnable.pause();
        }
    }

    /**
     * Pauses the runnable, interrupts the thread, drops the runnable if still queued and quits the
     * looper; afterwards startTracking builds a new thread and runnable.
     */
    public void stopTracking() {
        pauseTracking();
        if ((trackingHandlerThread != null) && (trackRunnable != null)) {
            ArLog.d(TAG, "stop tracking thread");
            trackingHandlerThread.interrupt();
            trackingHandler.removeCallbacks(trackRunnable);
            trackingHandlerThread.quit();
            trackRunnable = null;
            trackingHandler = null;
            trackingHandlerThread = null;
        }
    }


    /**
     * Repeated calls before disconnectCamera are ignored, even with a different size or facing.
     */
    public void connectCamera(int width, int height, int facing) {
        if (cameraPreviewRunnable == null) {
            ArLog.d(TAG, "start post camera thread");
            cameraPreviewRunnable = new CameraPreviewRunnable(width, height, facing, this);
            cameraHandler.post(cameraPreviewRunnable);
        }
    }

    public void prepare(byte[] imageData) {
        if (trackRunnable != null) {
            trackRunnable.prepare(imageData);
        }
    }

    public void stopPreview(boolean isStop) {
        if (cameraPreviewRunnable != null) {
            ArLog.d("stop camera preview");
            cameraPreviewRunnable.setStopPreview(isStop);
        }
    }

    /**
     * Removes the preview runnable if not yet started, queues the disconnect runnable on the
     * camera thread and destroys the AR service; clearing the field lets connectCamera post again.
     */
    public void disconnectCamera() {
        if (cameraPreviewRunnable != null) {
            ArLog.d(TAG, "stop camera thread");
            cameraHandler.removeCallbacks(cameraPreviewRunnable);
            cameraHandler.post(cameraDisconnectRunnable);
            ARServiceControl.getInstance().destroyARService();
            cameraPreviewRunnable = null;
        }
    }

    public void setFov(float fov) {
        ArLog.i("set fov to " + fov);
        this.fov = fov;
    }

    public float getFov() {
        return fov;
    }

    public void setOrientation(int orientation) {
        ArLog.i("set orientation to " + orientation);
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCameraParam(int cameraWidth, int cameraHeight) {
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    public int getCameraHeight() {
        return cameraHeight;
    }

    public void setEngineShouldBeInit(boolean shouldBeInit) {
        engineShouldBeInit = shouldBeInit;
    }

    /**
     * True only when both flags are set, e.g. engineShouldBeInit true with engineReady false gives
     * false.
     */
    public boolean isEngineShouldBeInit() {
        boolean shouldBeInit = engineReady && engineShouldBeInit;

        return shouldBeInit;
    }

    /**
     * Values are kept even with tracking off so the next startTracking uses them; a running
     * TrackRunnable also receives them with the current camera size.
     */
    public void setCropData(int cropX, int cropY, int cropWidth, int cropHeight, int deflateRatio) {
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.deflateRatio = deflateRatio;

        if (trackRunnable != null) {
            trackRunnable.setCropParam(cropX, cropY, cropWidth, cropHeight, deflateRatio,
                    cameraWidth, cameraHeight);
        }
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }
}
