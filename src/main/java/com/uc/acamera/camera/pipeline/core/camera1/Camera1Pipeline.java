/*
 * Drives a legacy camera through the shared CameraHolder singleton for the pipeline base class.
 * isActive pushes a configuration built from the inherited size and checks that a camera is
 * present and enabled. If so, it releases any current camera, points the holder at the processor's
 * first output surface and, unless the holder is in PREVIEW, opens the camera and starts preview.
 * start and setOrientation release or reset the camera, record readiness in the shared flags, then
 * call stopPipeline.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

import android.content.Context;

import com.uc.acamera.camera.pipeline.AErrorState;
import com.uc.acamera.camera.pipeline.CameraModule;
import com.uc.acamera.camera.pipeline.PipelineConfig;
import com.uc.acamera.camera.pipeline.core.CaptureConfig;
import com.uc.acamera.camera.pipeline.core.OutputSurface;

public class Camera1Pipeline extends CameraModule {

    private Context context;

    public Camera1Pipeline(CaptureConfig captureConfig, Context context, PipelineConfig pipelineConfig) {
        super(captureConfig, pipelineConfig);
        this.context = context;
    }

    @Override
    public boolean isActive() {
        CameraConfiguration.Builder builder = new CameraConfiguration.Builder();
        // Only the size is set, so the configuration handed to the holder keeps every other
        // Builder default, including FRONT facing.
        CameraConfiguration cameraConfiguration = builder.setSize(size.getWidth(), size.getHeight()).build();
        CameraHolder.getInstance().setConfiguration(cameraConfiguration);
        AErrorState.ErrorCode errorCode  = AErrorState.ErrorCode.CAMERA_NO_ERROR;
        try {
            CameraChecker.checkCamera(context);
        } catch (CameraDisabledException e) {
            errorCode = AErrorState.ErrorCode.CAMERA_DISABLED;
            e.printStackTrace();
        } catch (NoCameraException e) {
            errorCode = AErrorState.ErrorCode.CAMERA_NO_CAMERA;
            e.printStackTrace();
        }
        // isSuccess is fixed here from the checker outcome; later open or preview exceptions only
        // update errorCode.
        boolean isSuccess = errorCode == AErrorState.ErrorCode.CAMERA_NO_ERROR;
        if (isSuccess) {
            CameraHolder.getInstance().stopPreview();
            CameraHolder.getInstance().releaseCamera();
            CameraHolder.State prevState = CameraHolder.getInstance().getState();
            // The processor's surface list must be non-empty and its first element an
            // OutputSurface, or get(0) or the cast throws.
            CameraHolder.getInstance().setSurface(((OutputSurface) processor.getSurfaces().get(0)).getSurface());
            // The state is read after releaseCamera; open and preview run only when that state is
            // anything other than PREVIEW.
            if (prevState != CameraHolder.State.PREVIEW) {
                try {
                    CameraHolder.getInstance().openCamera();
                    CameraHolder.getInstance().startPreview();
                    flags.setOpened(true);
                    flags.setReady(isCameraReady());
                    stopPipeline();
                } catch (CameraHardwareException e) {
                    errorCode = AErrorState.ErrorCode.CAMERA_OPEN_ERROR;
                    e.printStackTrace();
                } catch (CameraNotSupportException e) {
                    errorCode = AErrorState.ErrorCode.CAMERA_NOT_SUPPORT;
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    @Override
    public void start() {
        CameraHolder.getInstance().stopPreview();
        CameraHolder.getInstance().releaseCamera();
        flags.setOpened(true);
        flags.setReady(isCameraReady());
        stopPipeline();
    }

    @Override
    public void setOrientation(int orientation) {
        CameraHolder.getInstance().resetCamera();
        flags.setReady(isCameraReady());
        stopPipeline();
    }

    @Override
    public void setQuality(int quality) {
        CameraConfiguration.Builder builder = new CameraConfiguration.Builder();
        CameraConfiguration cameraConfiguration = builder.setSize(size.getWidth(), size.getHeight())
                .setFacing(quality == 1 ? CameraConfiguration.Facing.FRONT : CameraConfiguration.Facing.BACK).build();
        CameraHolder.getInstance().setConfiguration(cameraConfiguration);
    }

    @Override
    public void setFormat(int format) {

    }

    @Override
    public void setEnabled(boolean e) {

    }

    private boolean isCameraReady() {
        return CameraHolder.getInstance().isReady();
    }
}
