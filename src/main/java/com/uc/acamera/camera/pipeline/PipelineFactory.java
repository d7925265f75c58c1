/*
 * Entry point for pipelines. create returns a new PipelineManager on each call, which makes
 * configs and accepts them back.
 */
package com.uc.acamera.camera.pipeline;

public abstract class PipelineFactory {

    public static PipelineFactory create() {
        return new PipelineManager();
    }

    public abstract PipelineConfig2 getPipeline();

    public abstract void setPipeline(PipelineConfig2 pipeline);
}
