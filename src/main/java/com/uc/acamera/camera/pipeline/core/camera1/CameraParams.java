/*
 * Mutable holder of camera values; the constructor sets only width and height, leaving frameRate
 * and bitrate at 0 and the three flags false until assigned.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

/**
 * 摄像头相关参数
 */
public class CameraParams {

    public int width;

    public int height;

    public int frameRate;

    public int bitrate;

    public boolean flashSupported;

    public boolean zoomSupported;

    public boolean autoFocus;

    public CameraParams(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
