/*
 * Mutable settings for one pipeline: integer parameters, a result callback, output
 * SurfaceTextures, a Context, and an output size that defaults to 720 by 1280. Because the
 * constructor is protected, callers outside the package get instances from
 * PipelineManager.getPipeline and hand them to CameraModule.setPipeline and
 * PipelineFactory.setPipeline. The enabled flag starts true and has protected accessors;
 * CameraModule.stopPipeline clears it.
 */
package com.uc.acamera.camera.pipeline;

import android.content.Context;
import android.graphics.SurfaceTexture;

import java.util.ArrayList;
import java.util.HashMap;

public class PipelineConfig2 {
    private HashMap<Integer, Integer> parameters = new HashMap<>();
    private PipelineCallback callback;
    private ArrayList<SurfaceTexture> surfaceTextures = new ArrayList<>();
    private Context context;
    private PipelineConfig size = new PipelineConfig(720,1280);
    private boolean enabled = true;

    protected PipelineConfig2(){

    }

    public void addSurfaceTexture(SurfaceTexture surface) {
        surfaceTextures.add(surface);
    }

    public void setSize(int width, int height) {
        this.size = new PipelineConfig(width, height);
    }

    public PipelineConfig getSize() {
        return size;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected boolean isEnabled() {
        return enabled;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void putParameter(int key, int value) {
        parameters.put(key,value);
    }

    /**
     * The key keeps an entry with value 0 rather than being removed.
     */
    public void resetParameter(int key) {
        parameters.put(key, 0);
    }

    public void setCallback(PipelineCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the live list, so changes made by the caller affect this config.
     */
    public ArrayList<SurfaceTexture> getSurfaceTextures() {
        return surfaceTextures;
    }

    public HashMap<Integer, Integer> getParameters() {
        return parameters;
    }

    public PipelineCallback getCallback() {
        return callback;
    }
}
