/*
 * Holds what a capture session needs from its caller: a target size, which defaults to 720x1280,
 * and a list of output surfaces. The session manager clears and refills it for each open request
 * and passes it to the controllers it builds.
 */
package com.uc.acamera.camera.pipeline.core;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.uc.acamera.camera.pipeline.PipelineConfig;

import java.util.ArrayList;
import java.util.List;

public class CaptureConfig {
    public PipelineConfig size;
    public List<OutputSurface> surfaces = new ArrayList<>();

    public CaptureConfig() {
        surfaces.clear();
        size = new PipelineConfig(720, 1280);
    }

    public void addSurface(OutputSurface surface) {
        // Null surfaces are dropped silently, so the list holds only non-null entries.
        if (surface == null) {
            return;
        }
        this.surfaces.add(surface);
    }

    public void setSize(PipelineConfig size) {
        this.size = size;
    }

    public boolean matchesSize(PreviewSize size) {
        return this.size.getWidth() == size.getWidth() && this.size.getHeight() == size.getHeight();
    }

    public boolean hasSurfaces() {
        return !surfaces.isEmpty();
    }

    public PipelineConfig getSize() {
        return size;
    }

    public Class getHolderClass() {
        return SurfaceHolder.class;
    }

    public List<OutputSurface> getSurfaces() {
        return surfaces;
    }

    public List<Surface> getOutputSurfaces() {
        // Builds a fresh list on each call, in the same order as surfaces, so index 0 stays the
        // first surface added.
        List<Surface> ret = new ArrayList<>();
        for (OutputSurface surface : surfaces) {
            ret.add(surface.getSurface());
        }
        return ret;
    }

    public void clearSurfaces() {
        surfaces.clear();
    }
}
