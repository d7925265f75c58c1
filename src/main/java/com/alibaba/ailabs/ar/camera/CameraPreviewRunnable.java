/*
 * Opens and configures the shared camera, then streams its preview frames into a Session. run does
 * the setup in a fixed order: open by facing, set parameters for the view size, allocate one
 * callback buffer and register this object as the preview callback, derive the second field of
 * view and initialise ARServiceControl, then start the preview. Each frame then arrives in
 * onPreviewFrame, which hands it to the Session unless setStopPreview(true) was called, and always
 * returns the buffer to the camera. The Session is held through a WeakReference.
 */
package com.alibaba.ailabs.ar.camera;

import android.hardware.Camera;
import android.util.Log;

import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class CameraPreviewRunnable implements Camera.PreviewCallback, Runnable {
    public static transient IpChange $ipChange;

    private static final String TAG = CameraPreviewRunnable.class.getSimpleName();

    private int viewWidth;
    private int viewHeight;

    private int cameraWidth;
    private int cameraHeight;

    private int facing;

    private boolean stopPreview;
    /**
     * The one frame buffer, sized to a single preview frame and reused for every frame the camera
     * writes.
     */
    private byte[] buffers;
    private WeakReference<Session> session;

    public CameraPreviewRunnable(int width, int height, int facing, Session session) {
        this.viewWidth = width;
        this.viewHeight = height;
        this.stopPreview = false;
        this.facing = facing;
        this.session = new WeakReference<>(session);
    }

    public boolean initCameraBuffer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("initCameraBuffer.()Z", new Object[]{this});
        } else if (ArCameraOpInterface.getInstance().isCameraReady()) {
            Camera.Size cameraSize = ArCameraOpInterface.getInstance().getPreviewSize();
            int bufferSize = ArCameraOpInterface.getInstance().getPreviewBufferSize();
            // Both values must be available. getPreviewBufferSize also fills the cached parameters
            // that getHorizontalViewAngle later reads.
            if (cameraSize != null && bufferSize != 0) {
                this.cameraWidth = cameraSize.width;
                this.cameraHeight = cameraSize.height;
                this.buffers = new byte[bufferSize];
                // Only this one buffer is queued, so the camera drops frames until onPreviewFrame
                // hands it back.
                ArCameraOpInterface.getInstance().getHWCamera().addCallbackBuffer(this.buffers);
                ArCameraOpInterface.getInstance().getHWCamera().setPreviewCallbackWithBuffer(this);
                this.session.get().setCameraParam(this.cameraWidth, this.cameraHeight);
                return true;
            } else {
                return false;
            }
        } else {
            Log.i(TAG, "initCameraBuffer: camera null");
            return false;
        }
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, data, camera});
        } else {
            // When stopped, frames are still received and the buffer is re-queued; only the
            // hand-off to the Session is skipped.
            if (!this.stopPreview) {
                this.session.get().prepare(data);
            }

            if (camera != null) {
                // Re-queueing the buffer keeps frames coming; without it no further onPreviewFrame
                // calls would arrive.
                camera.addCallbackBuffer(this.buffers);
            }

        }
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // Each step needs the one before it, so a failure logs and ends the run.
            if (!ArCameraOpInterface.getInstance().doOpenCamera(this.facing)) {
                ArLog.e(TAG, "Connecting to camera error: open camera fail!");
                return;
            }
            if (!ArCameraOpInterface.getInstance().initCameraParameters(this.viewWidth, this.viewHeight)) {
                ArLog.e(TAG, "Connecting to camera error: init camera parameter fail!");
                return;
            }
            if (!this.initCameraBuffer()) {
                ArLog.e(TAG, "Connecting to camera error: init camera buffer fail!");
                return;
            }

            float fov = ArCameraOpInterface.getInstance().getHorizontalViewAngle();
            // A view angle of 0 means no cached parameters or no open camera. In that case no
            // service is created and the preview is never started.
            if (fov != 0.0F) {
                this.session.get().setOrientation(this.facing);

                // Derive the field of view along the other image axis from the horizontal angle and aspect ratio
                float mFov = (float)(Math.atan(Math.tan((double)(fov / 2.0F) * 3.141592653589793D / 180.0D) * (double) cameraHeight / (double) cameraWidth) * 180.0D / 3.141592653589793D * 2.0D);
                // For a 60 degree horizontal angle at 800x480: tan(30°) = 0.577, times 480/800
                // gives 0.346, atan gives about 19.1°, doubled to about 38.2°. That value is
                // passed to createARService.
                ARServiceControl.getInstance().createARService(mFov);
                ARServiceControl.getInstance().setWidthHeight(this.cameraWidth, this.cameraHeight);
                int cropWidth = this.session.get().getCropWidth();
                int cropHeight = this.session.get().getCropHeight();
                // Crops under 1000 pixels on both sides are used as they are; otherwise both sides
                // are halved, e.g. 1200x700 becomes 600x350.
                if (cropWidth < 1000 && cropHeight < 1000) {
                    ARServiceControl.getInstance().initCameraBuffer(cropWidth, cropHeight);
                } else {
                    ARServiceControl.getInstance().initCameraBuffer(cropWidth / 2, cropHeight / 2);
                }

                this.session.get().setFov(fov);
                ArCameraOpInterface.getInstance().doStartPreview();
            }
        }

    }

    /**
     * The flag is read on each onPreviewFrame call, so the change takes effect from the next
     * frame.
     */
    public void setStopPreview(boolean stopPreview) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStopPreview.(Z)V", new Object[]{this, stopPreview});
        } else {
            this.stopPreview = stopPreview;
        }

    }
}
