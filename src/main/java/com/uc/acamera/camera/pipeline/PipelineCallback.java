/*
 * Receiver that CameraModule hands each CaptureResult2 to, for both errors and pipeline stops.
 */
package com.uc.acamera.camera.pipeline;

public abstract class PipelineCallback {
    public abstract void onResult(CaptureResult2 result);
}
