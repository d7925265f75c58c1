// Stand-in for the camera library's preview size a camera offers (width x height, with the fps of a
// high-speed size); ordered by area, smallest first.
package com.uc.acamera.camera.pipeline.core;

public class PreviewSize implements Comparable<PreviewSize> {
    private final int width;
    private final int height;
    private int fps;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    @Override
    public int compareTo(PreviewSize other) {
        return Integer.compare(width * height, other.width * other.height);
    }
}
