/*
 * Pairs a SurfaceTexture with a Surface built on it, so the camera writes into the Surface while
 * callers keep the texture to size its buffers.
 */
package com.uc.acamera.camera.pipeline.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class OutputSurface{
    public SurfaceTexture texture;
    public Surface surface;

    public OutputSurface(SurfaceTexture surface) {
        this.texture = surface;
        this.surface = new Surface(texture);
    }

    public Surface getSurface() {
        return this.surface;
    }

    public SurfaceTexture getTexture() {
        return this.texture;
    }

}
