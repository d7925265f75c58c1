/*
 * Bundles a flags snapshot, an error state and an optional byte payload for
 * PipelineCallback.onResult. The shorter constructors default the error to a no-error AErrorState
 * and the payload to null.
 */
package com.uc.acamera.camera.pipeline;

public class CaptureResult2 {

    private CaptureFlags flags;
    private AErrorState error;
    private byte[] data;

    protected CaptureResult2(CaptureFlags flags) {
        this(flags, new AErrorState(), null);
    }

    protected CaptureResult2(CaptureFlags flags, AErrorState error) {
        this(flags, error, null);
    }

    protected CaptureResult2(CaptureFlags flags, AErrorState error, byte[] data) {
        this.flags = flags;
        this.error = error;
        this.data = data;
    }

    public AErrorState getError() {
        return error;
    }

    public CaptureFlags getFlags() {
        return flags;
    }
}
