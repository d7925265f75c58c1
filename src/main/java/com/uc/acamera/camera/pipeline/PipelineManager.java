/*
 * Hands out fresh PipelineConfig2 objects and forwards a filled-in one to its
 * CaptureSessionManager through postRequest.
 */
package com.uc.acamera.camera.pipeline;

import com.uc.acamera.camera.pipeline.core.CaptureSessionManager;

public class PipelineManager extends PipelineFactory {

    private boolean initialized = false;
    private Object stateLock = new Object();
    private Object pipelineLock = new Object();
    private CaptureSessionManager registry = new CaptureSessionManager();

    public PipelineManager() {
    }

    @Override
    public PipelineConfig2 getPipeline() {
        // A new config is made on each call and nothing here keeps it, so only a config passed
        // back to setPipeline reaches the registry.
        return new PipelineConfig2();
    }

    @Override
    public void setPipeline(PipelineConfig2 currentPipeline) {
        registry.postRequest(currentPipeline);
    }
}
