// Stand-in for the camera library's output size (width x height) that a pipeline request asks for.
package com.uc.acamera.camera.pipeline;

public class PipelineConfig {
    private final int width;
    private final int height;

    public PipelineConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
