/*
 * Owns the single hardware camera shared by the process. getInstance returns one lazily created
 * instance; callers open a camera by facing, configure its parameters, start a preview into an
 * off-screen texture, read back the preview size, buffer size and view angle, then stop and
 * release it. The flags isCameraReady and isPreviewing and the cached mParams carry state between
 * these calls, so the expected order is doOpenCamera, initCameraParameters, doStartPreview and
 * finally doStopCamera. Open and stop run under cameraLock; the other methods do not take it.
 * Whenever the static $ipChange hook is non-null, each method forwards its call to ipc$dispatch
 * instead of running its own body.
 */
package com.alibaba.ailabs.ar.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.alibaba.ailabs.ar.utils.ArLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ArCameraOpInterface {
    public static transient IpChange $ipChange;

    private Camera mCamera = null;
    /**
     * Cached parameters, refreshed by initCameraParameters and getPreviewBufferSize.
     * getHorizontalViewAngle reads only this cache and returns 0 until one of those has filled it.
     */
    private Camera.Parameters mParams = null;
    /**
     * Set once the open path completes and cleared at the start of doStopCamera. The getters
     * return null or 0 while it is false.
     */
    private boolean isCameraReady = false;
    /**
     * Lets doStartPreview stop a running preview before restarting it.
     */
    private boolean isPreviewing = false;
    /**
     * Guards the open and stop paths so the ready flag and camera handle change together.
     * doStartPreview and the getters read them without it.
     */
    private final Object cameraLock = new Object();

    private static ArCameraOpInterface mCameraInterface;
    private SurfaceTexture mSurfaceTexture;

    public synchronized static ArCameraOpInterface getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArCameraOpInterface)ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/ailabs/ar/camera/ArCameraOpInterface;", new Object[0]);
        } else {
            if (mCameraInterface == null) {
                mCameraInterface = new ArCameraOpInterface();
            }
            return mCameraInterface;
        }
    }

    public Camera getHWCamera() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Camera)ipChange.ipc$dispatch("getHWCamera.()Landroid/hardware/Camera;", new Object[]{this}) : this.mCamera;
    }

    public boolean doOpenCamera(int facingMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("doOpenCamera.(I)Z", new Object[]{this, facingMode});
        } else {
            synchronized(this.cameraLock) {
                // A second open without an intervening doStopCamera is refused and returns false.
                if (this.isCameraReady) {
                    Log.e("ArCameraOpInterface", "camera already open, don't reopen it");
                    return false;
                } else {
                    Camera.CameraInfo camInfo = new Camera.CameraInfo();
                    ArLog.i("ArCameraOpInterface", "do open camera with facing mode " + facingMode);

                    int cameraCount = Camera.getNumberOfCameras();
                    // Every camera index whose facing equals facingMode is opened in turn, so
                    // mCamera holds the last match. A RuntimeException from Camera.open returns
                    // false and leaves isCameraReady unset.
                    for(int camIdx = 0; camIdx < cameraCount; ++camIdx) {
                        Camera.getCameraInfo(camIdx, camInfo);
                        if (camInfo.facing == facingMode) {
                            try {
                                this.mCamera = Camera.open(camIdx);
                                ArLog.i("ArCameraOpInterface", "open camera success, with facing mode " + facingMode);
                            } catch (RuntimeException e) {
                                ArLog.i("ArCameraOpInterface", "open facing mode " + facingMode + " camera RuntimeException:" + e.getMessage());
                                e.printStackTrace();
                                return false;
                            }
                        }
                    }

                    this.isCameraReady = true;
                    return true;
                }
            }
        }
    }

    public void doStartPreview() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doStartPreview.()V", new Object[]{this});
        } else {
            // Does nothing if no camera is open. An exception below is printed and leaves
            // isPreviewing as it was.
            if (this.isCameraReady) {
                ArLog.i("ArCameraOpInterface", "doStartPreview...");

                try {
                    // A running preview is stopped, and the calling thread blocks for one second
                    // before the texture is replaced and the preview restarted.
                    if (this.isPreviewing) {
                        ArLog.i("ArCameraOpInterface", "stopPreview...");
                        this.mCamera.stopPreview();
                        Thread.sleep(1000L);
                    }

                    ArLog.i("ArCameraOpInterface", "real Start Preview...");
                    if (Build.VERSION.SDK_INT >= 11) {
                        // Off-screen texture so the preview runs without a visible surface
                        this.mSurfaceTexture = new SurfaceTexture(10);
                        ArLog.i("ArCameraOpInterface", "setPreviewTexture...");
                        this.mCamera.setPreviewTexture(this.mSurfaceTexture);
                    } else {
                        ArLog.i("ArCameraOpInterface", "setPreviewDisplay...");
                        this.mCamera.setPreviewDisplay(null);
                    }

                    this.mCamera.startPreview();
                    this.isPreviewing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void doStopCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doStopCamera.()V", new Object[]{this});
        } else {
            synchronized(this.cameraLock) {
                if (!this.isCameraReady) {
                    Log.e("ArCameraOpInterface", "doStopCamera: camera is not ready, doesn't need to stop camera");
                } else {
                    try {
                        ArLog.i("ArCameraOpInterface", "doStopCamera");
                        // The flag is cleared first, so the getters report the camera as gone even
                        // if a later step throws. The preview callback is detached before
                        // stopPreview so no further frames reach it.
                        this.isCameraReady = false;
                        this.mCamera.setPreviewCallback(null);
                        this.mCamera.stopPreview();
                        this.isPreviewing = false;
                        ArLog.d("ArCameraOpInterface", "start release Camera");
                        this.mCamera.release();
                        this.mCamera = null;
                        if (this.mSurfaceTexture != null) {
                            this.mSurfaceTexture.release();
                            this.mSurfaceTexture = null;
                        }

                        ArLog.d("ArCameraOpInterface", "end release Camera");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    public boolean isCameraReady() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean)ipChange.ipc$dispatch("isCameraReady.()Z", new Object[]{this}) : this.isCameraReady;
    }

    public Camera.Size getPreviewSize() {
        IpChange ipChange = $ipChange;
        // Reads the live parameters rather than mParams, and returns null while no camera is open.
        return ipChange != null ? (Camera.Size)ipChange.ipc$dispatch("getPreviewSize.()Landroid/hardware/Camera$Size;", new Object[]{this}) : (!this.isCameraReady ? null : this.mCamera.getParameters().getPreviewSize());
    }

    public int getPreviewBufferSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getPreviewBufferSize.()I", new Object[]{this})).intValue();
        } else if (!this.isCameraReady()) {
            return 0;
        } else {
            // Refreshes the mParams cache as a side effect. Bytes per frame are width times height
            // times bits per pixel over 8; for NV21 (12 bits per pixel) at 800x480 that is 384000
            // * 12 / 8 = 576000 bytes.
            this.mParams = this.mCamera.getParameters();
            return this.mParams.getPreviewSize().width * this.mParams.getPreviewSize().height * ImageFormat.getBitsPerPixel(this.mParams.getPreviewFormat()) / 8;
        }
    }

    public float getHorizontalViewAngle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getHorizontalViewAngle.()F", new Object[]{this})).floatValue() : (this.isCameraReady() && this.mParams != null ? this.mParams.getHorizontalViewAngle() : 0.0F);
    }

    public boolean initCameraParameters(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("initCameraParameters.(II)Z", new Object[]{this, width, height});
        } else {
            // Stays false only when an exception is thrown. With no camera open nothing is
            // configured, and the method still returns true.
            boolean result = false;

            Camera.Size bestPreviewSize;
            try {
                if (this.isCameraReady) {
                    this.mParams = this.mCamera.getParameters();
                    this.mParams.setPreviewFormat(ImageFormat.NV21);
                    // The 480x800 cap applies only when both requested dimensions exceed it;
                    // otherwise the request is used as given, e.g. 1080x720 passes through
                    // unchanged.
                    if (width > 480 && height > 800) {
                        bestPreviewSize = this.getBestPreviewSize(this.mParams.getSupportedPreviewSizes(), 480, 800);
                    } else {
                        bestPreviewSize = this.getBestPreviewSize(this.mParams.getSupportedPreviewSizes(), width, height);
                    }

                    this.mParams.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                    ArLog.d("ArCameraOpInterface", "Set preview size to " + bestPreviewSize.width + "x" + bestPreviewSize.height);
                    // Rotates only the displayed preview; the frame bytes delivered to preview
                    // callbacks are not rotated by this call.
                    this.mCamera.setDisplayOrientation(90);
                    List<String> focusModes = this.mParams.getSupportedFocusModes();
                    // Continuous-picture focus is used when the camera lists it; otherwise the
                    // camera keeps its current focus mode.
                    if (focusModes != null && focusModes.contains("continuous-picture")) {
                        this.mParams.setFocusMode("continuous-picture");
                    } else {
                        ArLog.d("Camera.Parameters.FOCUS set failed");
                    }

                    this.mCamera.setParameters(this.mParams);
                    // Re-read so the cache reflects what the camera actually accepted, which
                    // getHorizontalViewAngle then uses.
                    this.mParams = this.mCamera.getParameters();
                }

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    public Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Camera.Size)ipChange.ipc$dispatch("getBestPreviewSize.(Ljava/util/List;II)Landroid/hardware/Camera$Size;", new Object[]{this, sizes, width, height});
        } else {
            Camera.Size result = null;
            int index = 0;
            float currentWidth = 0.0F;
            float currentHeight = 0.0F;
            // Camera sizes are landscape: compare their width with the surface height and vice versa
            ArLog.d("ArCameraOpInterface", "adjust width = " + height + ", height = " + width);

            // A size replaces the current pick only if it fits within height by width and is at
            // least as large as the pick in both dimensions, so a size that is bigger overall but
            // smaller on one axis never wins. Example with width 480, height 800 and sizes
            // [1280x720, 800x480, 640x480]: 1280 exceeds 800, so it is skipped; 800x480 fits and
            // is taken; 640x480 fits but 640 < 800. The result is 800x480.
            for(int i = 0; i < sizes.size(); ++i) {
                Camera.Size size = sizes.get(i);
                ArLog.d("ArCameraOpInterface", "camera support size width=" + size.width + ", height=" + size.height);
                if (size.width <= height && size.height <= width && (float)size.width >= currentWidth && (float)size.height >= currentHeight) {
                    currentWidth = (float)size.width;
                    currentHeight = (float)size.height;
                    index = i;
                }
            }

            // If nothing fits, index stays 0 and the first listed size is returned; an empty list
            // throws from get.
            result = sizes.get(index);
            ArLog.d("ArCameraOpInterface", "get Best preview size width=" + sizes.get(index).width + ", height=" + sizes.get(index).height + ", index=" + index);
            return result;
        }
    }
}
