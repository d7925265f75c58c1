/*
 * Base for a camera implementation. Subclasses supply orientation, format, quality, start and
 * enable control, and this class reports to the attached PipelineConfig2's callback. Each report
 * wraps a snapshot of the shared MutableCaptureFlags in a CaptureResult2. notifyError carries the
 * given error, while stopPipeline sends a no-error result and then disables the pipeline. Until
 * setPipeline is given a config with a callback, both report methods do nothing.
 */
package com.uc.acamera.camera.pipeline;

import com.uc.acamera.camera.pipeline.core.AspectRatio;
import com.uc.acamera.camera.pipeline.core.CaptureConfig;

public abstract class CameraModule {
    protected AspectRatio defaultSize = AspectRatio.of(9, 16);
    protected AspectRatio currentSize = defaultSize;
    protected CaptureConfig processor;
    protected PipelineConfig size;
    public PipelineConfig2 pipeline;
    public MutableCaptureFlags flags = new MutableCaptureFlags(null);

    /**
     * size must be non-null. currentSize is replaced from its width and height, so the (9, 16)
     * defaultSize is only kept as a separate field.
     */
    public CameraModule(CaptureConfig processor, PipelineConfig size) {
        currentSize = AspectRatio.of(size.getWidth(), size.getHeight());
        this.processor = processor;
        this.size = size;
    }
    public void setPipeline(PipelineConfig2 pipeline) {
        this.pipeline = pipeline;
    }
    public abstract void setOrientation(int degrees);

    public abstract void setFormat(int newFormat);

    public abstract void setQuality(int newQuality);

    public abstract void start();

    public abstract boolean isActive();

    public abstract void setEnabled(boolean enabled);

    public void notifyError(AErrorState errorState) {
        if (pipeline != null && pipeline.getCallback() != null) {
            // Copying through CaptureFlags freezes the flag values, so later setter calls on flags
            // do not change a result already delivered.
            CaptureFlags control = new CaptureFlags(flags);
            CaptureResult2 result = new CaptureResult2(control, errorState);
            pipeline.getCallback().onResult(result);
        }
    }

    public void stopPipeline() {
        if (pipeline != null && pipeline.getCallback() != null) {
            CaptureFlags control = new CaptureFlags(flags);
            CaptureResult2 result = new CaptureResult2(control);
            // Once a stop has disabled the pipeline, a second stopPipeline delivers nothing.
            if (pipeline.isEnabled()) {
                pipeline.getCallback().onResult(result);
            }
            // The result was built with a fresh AErrorState, whose code is CAMERA_NO_ERROR, and
            // neither class exposes a setter for it, so this branch disables the pipeline.
            if (AErrorState.ErrorCode.CAMERA_NO_ERROR == result.getError().getErrorCode()) {
                pipeline.setEnabled(false); // success stop pipeline
            }
        }
    }
}
