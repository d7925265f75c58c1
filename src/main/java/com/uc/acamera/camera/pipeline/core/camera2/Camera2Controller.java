/*
 * Drives a camera through the Camera2 API for the session manager. isActive() first closes any
 * open device. It then picks a camera by facing, skipping legacy-level devices, collects the
 * supported preview sizes and frame-rate ranges, and requests the device open. Opening is
 * asynchronous, and its outcome comes back through deviceCallback. startPreview() needs the open
 * device: it sizes the output textures, builds a record-template request and creates the capture
 * session. The flash and focus setters then rewrite that request and resubmit it as the repeating
 * request, and start() tears everything down in the opposite order. The nested callback tracks
 * focus and exposure progress and releases result metadata in batches.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import com.uc.acamera.camera.pipeline.AErrorState;
import com.uc.acamera.camera.pipeline.CameraModule;
import com.uc.acamera.camera.pipeline.PipelineConfig;
import com.uc.acamera.camera.pipeline.core.CaptureConfig;
import com.uc.acamera.camera.pipeline.core.PreviewSize;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

@TargetApi(21)
public class Camera2Controller extends CameraModule {
    /**
     * Looked up in both directions: from index to constant when scanning cameras in chooseCamera,
     * and from constant back to index when falling back to the first camera.
     */
    private static final SparseIntArray lensFacingMap = new SparseIntArray();
    private final CameraManager cameraManager;
    /**
     * Set by chooseCamera together with characteristics; both describe the camera that
     * openCameraDevice opens.
     */
    private String cameraId;
    private CameraCharacteristics characteristics;
    /**
     * Preview sizes no larger than 1920x1080, grouped by ratio and rebuilt on each configureSizes
     * call.
     */
    private final com.uc.acamera.camera.pipeline.core.SizeTable supportedSizes;
    private List<com.uc.acamera.camera.pipeline.core.PreviewSize> highSpeedSizes;
    /**
     * Facing index, 0 for back and 1 for front per lensFacingMap; starts at 1.
     */
    private int lensFacing;
    CameraDevice cameraDevice;
    /**
     * Null until startPreview runs, and null again after start(). The flash and focus setters
     * write into it.
     */
    CaptureRequest.Builder requestBuilder;
    CaptureSessionWrapper session;
    int captureMode;
    /**
     * Copied into flags.setAutoFocus whenever it changes. applyAfMode clears it when the camera
     * lists no usable focus mode.
     */
    private boolean afEnabled;
    private Surface previewSurface;
    AeAfCaptureCallback captureCallback;
    /**
     * The range with the largest product of lower and upper bounds, chosen in configureSizes.
     */
    private Range<Integer> fpsRange;
    private Object lock;
    private final CameraDevice.StateCallback deviceCallback;
    private final CameraCaptureSession.StateCallback sessionCallback;

    // Maps the camera facing index to the Camera2 LENS_FACING value
    static {
        lensFacingMap.put(0, CameraCharacteristics.LENS_FACING_BACK);
        lensFacingMap.put(1, CameraCharacteristics.LENS_FACING_FRONT);
    }


    public Camera2Controller(CaptureConfig previewHolder, PipelineConfig previewSize, Context context) {
        super(previewHolder, previewSize);
        supportedSizes = new com.uc.acamera.camera.pipeline.core.SizeTable();
        highSpeedSizes = new ArrayList<>();
        lensFacing = 1;
        captureMode = 1;
        lock = new Object();
        deviceCallback = new DeviceStateCallback(this);
        sessionCallback = new SessionStateCallback(this);
        // Needs a non-null context. The camera service is fetched once and reused for every open.
        cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);

        this.captureCallback = new PrecaptureCallback(this);
    }


    private CaptureSessionWrapper createSessionHolder(boolean highSpeed) {
        // configureSizes asks for the regular holder. The holder type decides which kind of
        // session createSession builds.
        if (!highSpeed) {
            return new RegularCaptureSession();
        }
        return new HighSpeedCaptureSession();
    }

    private boolean chooseCamera() {
        try {
            // An index other than 0 or 1 gets SparseIntArray's default of 0, which is the value of
            // LENS_FACING_FRONT.
            int internalFacing = lensFacingMap.get(lensFacing);
            final String[] ids = cameraManager.getCameraIdList();
            // With no cameras, the error is reported and no camera is chosen.
            if (ids.length == 0) {
                notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_NO_AVAILABLE_ERROR, "No camera available"));
                return false;
            }
            for (String id : ids) {
                CameraCharacteristics info = cameraManager.getCameraCharacteristics(id);
                Integer hardwareLevel = info.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Cameras whose hardware level is unknown or legacy are skipped here. The first
                // remaining camera whose facing matches wins.
                if (hardwareLevel != null && hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    Integer facing = info.get(CameraCharacteristics.LENS_FACING);
                    // A non-legacy camera with no facing value ends the whole search instead of
                    // being skipped.
                    if (facing == null) {
                        notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_LENS_FACING_ERROR, "Unexpected state: LENS_FACING null"));
                        return false;
                    }
                    if (facing.intValue() == internalFacing) {
                        cameraId = id;
                        characteristics = info;
                        return true;
                    }
                }
            }
            // With no match, the first listed camera is used, and it is accepted only if its level
            // is non-legacy.
            cameraId = ids[0];
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer hardwareLevel = this.characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (hardwareLevel != null && hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                Integer facing = this.characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null) {
                    this.notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_LENS_FACING_ERROR, "Unexpected state: LENS_FACING null"));
                    return false;
                }
                // Reverse lookup, so that lensFacing reflects the camera actually chosen:
                // LENS_FACING_BACK gives index 0. Any other facing, such as external, sets index
                // 1.
                for (int i = 0, count = lensFacingMap.size(); i < count; ++i) {
                    if (lensFacingMap.valueAt(i) == facing) {
                        lensFacing = lensFacingMap.keyAt(i);
                        return true;
                    }
                }

                lensFacing = 1;
                return true;
            }
            // A legacy first camera fails, although cameraId and characteristics already point at
            // it.
            return false;
        } catch (final CameraAccessException e) {
            // Access errors are reported through notifyError, not thrown.
            String errInfo = "Failed to get a list of camera devices :" + Log.getStackTraceString(e);
            notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_CHOOSE_ERROR, errInfo));
            return false;
        }
    }

    /*
    获取摄像头支持的图片尺寸，帧率等，根据相机id获取该摄像头的特性，生成CaptureSession
     */

    private void configureSizes() {
        // Needs characteristics from chooseCamera. Without a stream map the error is reported, and
        // the session holder and autofocus are left as they were.
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            this.notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_STREAMCONFIGURATIONMAP, "StreamConfigurationMap is empty"));
            return;
        }
        Range<Integer>[] fps = this.characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (fps != null && fps.length > 0) {
            fpsRange = fps[0];
            for (Range<Integer> range : fps) {
                // Keeps the range with the largest lower*upper product. With [15,30] (450) and
                // [30,30] (900), [30,30] wins; on a tie the earlier range is kept.
                if (this.fpsRange.getLower() * this.fpsRange.getUpper() < range.getLower() * range.getUpper()) {
                    this.fpsRange = range;
                }
            }
        }
        supportedSizes.clear();
        // Sizes are the output sizes for the holder class that processor reports.
        for (Size size : map.getOutputSizes(this.processor.getHolderClass())) {
            int width = size.getWidth();
            int height = size.getHeight();
            // Anything wider than 1920 or taller than 1080 is left out, so 3840x2160 never reaches
            // the table.
            if (width <= 1920 && height <= 1080) {
                supportedSizes.addSize(new PreviewSize(width, height));
            }
        }
        // Each high-speed size is recorded once for every range that lists it, tagged with that
        // range's upper fps. The list is appended to, not cleared.
        for (Range<Integer> range : map.getHighSpeedVideoFpsRanges()) {
            for (Size s : map.getHighSpeedVideoSizesFor(range)) {
                PreviewSize size = new PreviewSize(s.getWidth(), s.getHeight());
                size.setFps(range.getUpper());
                this.highSpeedSizes.add(size);
            }
        }
        if (Build.VERSION.SDK_INT > 23) {
            for (PreviewSize size : this.highSpeedSizes) {
                this.processor.matchesSize(size);
            }
        }
        // A regular session holder is chosen, so createSession builds a normal capture session.
        this.session = this.createSessionHolder(false);
        // While no request builder exists, this changes only the flag. If autofocus is already on,
        // it does nothing.
        this.setAutoFocus(true);
    }

    private void openCameraDevice() {
        try {
            // A null handler makes the device callbacks run on the calling thread's looper. The
            // result arrives later through deviceCallback.
            cameraManager.openCamera(cameraId, deviceCallback, null);
        } catch (final CameraAccessException e) {
            String errInfo = "Failed to open camera :" + Log.getStackTraceString(e);
            notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_OPEN_ERROR, errInfo));
        }
    }

    /*
    根据图片尺寸和帧率设置相应的参数，创建session，设置请求
     */

    final void startPreview() {
        // Does nothing until a device is open and at least one output surface exists.
        if (cameraDevice == null || !(processor.hasSurfaces())) {
            return;
        }
        com.uc.acamera.camera.pipeline.core.PreviewSize size = chooseOutputSize();
        for (com.uc.acamera.camera.pipeline.core.OutputSurface surface : processor.getSurfaces()) {
            // Each texture's buffer is set to the chosen camera size, so every surface receives
            // frames of that size.
            surface.getTexture().setDefaultBufferSize(size.getWidth(), size.getHeight());
        }
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // Auto exposure is asked for a steady 30 fps.
            Range<Integer> previewFpsRange = new Range<>(30, 30);
            this.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, previewFpsRange);
            // Only the first surface becomes a target of this request, although the session is
            // created with all of them.
            previewSurface = (this.processor.getSurfaces().get(0)).surface;
            requestBuilder.addTarget(previewSurface);
            // Session creation is asynchronous; sessionCallback is told when it is configured.
            createSession(processor.getOutputSurfaces());
            this.flags.setPreviewing(true);
            // Index 1 maps to LENS_FACING_FRONT in lensFacingMap.
            this.flags.setFrontFacing(this.lensFacing == 1);
            stopPipeline();
        } catch (final CameraAccessException e) {
            String errInfo = "Failed to start camera session :" +
                    Log.getStackTraceString(e);
            notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_START_SESSION_ERROR, errInfo));
        }
    }

    private void createSession(List<Surface> surfaces) throws CameraAccessException {
        // A regular holder gets a normal session. Any other holder gets a constrained high-speed
        // session on API 23 and later, and no session below that.
        if (session instanceof RegularCaptureSession) {
            cameraDevice.createCaptureSession(surfaces, sessionCallback, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraDevice.createConstrainedHighSpeedCaptureSession(surfaces, sessionCallback, null);
        }
    }

    private com.uc.acamera.camera.pipeline.core.PreviewSize chooseOutputSize() {
        // Puts the requested size in landscape order, so 720x1280 becomes 1280 by 720 for
        // comparison with camera sizes.
        int width = processor.getSize().getWidth();
        int height = processor.getSize().getHeight();
        int swapW;
        int swapH;
        if (width<height) {
            swapW = height;
            swapH = width;
        } else {
            swapW = width;
            swapH = height;
        }
        // If no group exists for currentSize, the ratio of requested height to width is tried
        // instead: 720x1280 gives of(1280, 720), which is 16:9.
        SortedSet<com.uc.acamera.camera.pipeline.core.PreviewSize> sizes = supportedSizes.getSizes(currentSize);
        if (sizes == null || sizes.isEmpty()) {
            currentSize = com.uc.acamera.camera.pipeline.core.AspectRatio.of(height, width);
            sizes = supportedSizes.getSizes(currentSize);
        }
        // Returns the first size, in the set's order, that covers the landscape request. For a
        // 16:9 group ordered 640x360, 1280x720, 1920x1080 and a request of 1280x720, that is
        // 1280x720. If no size covers the request, the last entry is used.
        for (com.uc.acamera.camera.pipeline.core.PreviewSize size : sizes) {
            if (size.getWidth() >= swapW && size.getHeight() >= swapH) {
                return size;
            }
        }
        return sizes.last();
    }

    /*
    检查是否支持聚焦模式，设置待发送请求，并为下一次请求做准备
     */

    final void applyAfMode() {
        // With autofocus off, the AF mode is set to 0.
        if (!this.afEnabled) {
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 0);
        } else {
            int[] afModes = this.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            // A camera that lists no modes, or only mode 0, counts as having no autofocus: the
            // flag is cleared and mode 0 is written instead of 4.
            if (afModes != null && afModes.length != 0 && (afModes.length != 1 || afModes[0] != 0)) {
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
            } else {
                this.afEnabled = false;
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 0);
            }
        }
    }

    @Override
    public void setFormat(int type) {
        // stopPipeline runs only after the new repeating request has been accepted.
        if (applyFlashMode(type)) {
            stopPipeline();
        }
    }

    final boolean applyFlashMode(int type) {
        switch (type) {
            // Types 0 and 1 also set flags.setFinished, while 2, 3 and 4 leave it alone. The flash
            // field is off in every case except 2, where it is torch.
            case 0:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                flags.setFinished(true);
                break;
            case 1:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                flags.setFinished(false);
                break;
            case 2:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case 3:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 4:
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            // An unknown type changes no setting, but the current request is still resubmitted.
            default:
                break;
        }
        try {
            // Submitted with no capture callback, so the focus and exposure callback gets no
            // results from this repeating request.
            session.setRepeating(requestBuilder.build(), null, null);
            return true;
        } catch (final CameraAccessException e) {
            e.printStackTrace();
            String errInfo = "Set Flash :" + Log.getStackTraceString(e);
            notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_SET_FLASH_ERROR, errInfo));
        }
        return false;
    }

    @Override
    public void setQuality(int type) {
        // The facing index is stored only while a device is open, and it takes effect at the next
        // chooseCamera.
        if (cameraDevice == null) {
            return;
        }
        lensFacing = type;
    }

    @Override
    public boolean isActive() {
        // Any open device is closed first, so each call reopens from scratch.
        if (cameraDevice != null) {
            start();
        }
        if (!chooseCamera()) {
            return false;
        }
        configureSizes();
        openCameraDevice();
        // True means an open was requested, not that the device is open. Later failures are
        // reported through notifyError or deviceCallback.
        return true;
    }

    @Override
    public void start() {
        // With no open device nothing is torn down, so session and surface are left alone.
        if (cameraDevice == null) {
            return;
        }
        try {
            // Errors in this first block are swallowed so that the session and device below are
            // still closed.
            if (requestBuilder != null) {
                requestBuilder.removeTarget(previewSurface);
                requestBuilder = null;
            }
            // The preview surface is released only when the current pipeline carries key 1, and
            // processor is then cleared too.
            if (hasRequestConfig() && previewSurface != null) {
                previewSurface.release();
                processor = null;
                previewSurface = null;
            }
        } catch (Exception ex) {

        }

        try {
            if (session != null) {
                // Repeating and in-flight captures are stopped before the session is closed.
                // Failures are printed, and teardown carries on.
                session.stopRepeating();
                session.abortCaptures();
            }
        } catch (Exception ex)  {
            ex.printStackTrace();
        }

        if (session != null) {
            session.close();
            session = null;
        }
        // The device is closed last.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    private boolean hasRequestConfig() {
        // Key 1 is the code that CaptureSessionManager handles by calling start().
        return pipeline != null && pipeline.getParameters().containsKey(1);
    }

    @Override
    public void setOrientation(int orientation) {
        // Needs an open camera; otherwise an error is reported and nothing else happens.
        if (cameraDevice == null) {
            notifyError(new AErrorState(AErrorState.ErrorCode.CAMERA_NO_OPEN, "This camera's not open"));
            return;
        }
        lensFacing = orientation;
        if (cameraDevice != null) {
            // Closes the current camera and reopens it with the new facing. stopPipeline runs only
            // if the reopen fails.
            start();
            if (!isActive()) {
                stopPipeline();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // stopPipeline runs whether or not the focus change was applied.
        setAutoFocus(enabled);
        stopPipeline();
    }

    private void setAutoFocus(boolean focus) {
        // Does nothing when the value is unchanged.
        if (afEnabled == focus) {
            return;
        }
        afEnabled = focus;
        flags.setAutoFocus(afEnabled);
        // Without a request builder, only the flag changes.
        if (requestBuilder != null) {
            applyAfMode();
            if (session != null) {
                try {
                    // Unlike applyFlashMode, the resubmitted request carries captureCallback.
                    session.setRepeating(requestBuilder.build(), captureCallback, null);
                } catch (CameraAccessException e) {
                    // On failure the flag is reverted. The finally block reports the final value,
                    // which also reflects applyAfMode clearing it.
                    afEnabled = !afEnabled;
                } finally {
                    flags.setAutoFocus(afEnabled);
                }
            }
        }
    }

    /**
     * Capture callback that runs a small focus and exposure state machine on partial results and
     * collects completed results in batches to release them. state starts at 0, which processState
     * ignores, so setState must be called before anything advances. Subclasses supply onReady.
     */
    abstract static class AeAfCaptureCallback extends CameraCaptureSession.CaptureCallback {
        protected int state;
        protected void setState(int newState) {
            state = newState;
        }

        private Field resultsField;
        private Method closeMethod;
        /**
         * Counts down from 5; the collected batch is released when the counter reaches -1.
         */
        private int countdown = 5;
        private ArrayList<TotalCaptureResult> pendingResults = new ArrayList();

        protected AeAfCaptureCallback() {
        }

        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            // Only partial results advance the state machine.
            this.processState(partialResult);
        }

        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Completed results are only collected, never inspected.
            this.collectResult(result);
        }

        // Every few results, closes the native metadata of the collected results through reflection
        private void collectResult(TotalCaptureResult result) {
            // Results 1 to 6 take the counter from 5 to -1. The 7th call releases those six,
            // resets the counter to 5, then counts itself, so every later batch also holds six
            // results.
            if (countdown == -1) {
                try {
                    Iterator iterator = this.pendingResults.iterator();

                    while(iterator.hasNext()) {
                        TotalCaptureResult pending = (TotalCaptureResult)iterator.next();
                        // Reflection lookups are done once and then cached.
                        if (this.resultsField == null) {
                            this.resultsField = pending.getClass().getSuperclass().getDeclaredField("mResults");
                            this.resultsField.setAccessible(true);
                        }

                        if (this.closeMethod == null) {
                            this.closeMethod = Class.forName("android.hardware.camera2.impl.CameraMetadataNative").getDeclaredMethod("close");
                            this.closeMethod.setAccessible(true);
                        }

                        this.closeMethod.invoke(this.resultsField.get(pending));
                    }

                    this.pendingResults.clear();
                } catch (Throwable t) {
                    this.pendingResults.clear();
                    System.gc();
                    System.runFinalization();
                } finally {
                    this.countdown = 5;
                }
            }

            --this.countdown;
            this.pendingResults.add(result);
        }
        private void processState(CaptureResult result) {
            switch (state) {
                // State 1 waits for focus to lock, focused or not. If exposure is reported but not
                // converged, the state moves to 2 and onReady is called; if exposure is converged
                // or unknown, it moves to 5.
                case 1: {
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (afState != null && (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
                            afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        if (aeState != null &&
                                aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            setState(2);
                            onReady();
                            return;
                        }
                        setState(5);
                    }
                    break;
                }
                // State 3 moves to 4 once exposure is missing, in precapture, needs flash, or has
                // converged.
                case 3: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null ||
                            aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                            aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED ||
                            aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        setState(4);
                    }
                    break;
                }
                // State 4 moves to 5 once exposure is missing or has left precapture.
                case 4: {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null ||
                            aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        setState(5);
                    }
                    break;
                }
                // Any other state, including 0, 2 and 5, is left unchanged.
                default:
                    break;
            }
        }
        public abstract void onReady();
    }
}
