// Stand-in for the camera library's entry point: one process-wide engine that hands out a new
// pipeline request and runs a filled-in request on the capture session thread.
package com.uc.acamera;

import com.uc.acamera.camera.pipeline.PipelineConfig2;
import com.uc.acamera.camera.pipeline.PipelineFactory;

public class CameraEngine {
    private static final CameraEngine INSTANCE = new CameraEngine();

    private final PipelineFactory factory = PipelineFactory.create();

    public static CameraEngine getInstance() {
        return INSTANCE;
    }

    public PipelineConfig2 getRequest() {
        return factory.getPipeline();
    }

    public void setRequest(PipelineConfig2 request) {
        factory.setPipeline(request);
    }
}
