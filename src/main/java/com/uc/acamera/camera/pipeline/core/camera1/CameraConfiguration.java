/*
 * Holds an immutable camera setup that Camera1Pipeline creates through the nested Builder and
 * hands to CameraHolder. The Builder starts from fixed defaults, and only size and facing can be
 * changed. So every built configuration has 30 fps, ratio 0.5, PORTRAIT orientation and BOTH focus
 * mode.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

public class CameraConfiguration {

    /**
     * Camera Facing
     */
    public enum Facing {
        FRONT,
        BACK
    }

    /**
     * 手机物理模式：横屏或者竖屏
     */
    public enum Orientation {
        LANDSCAPE,
        PORTRAIT
    }

    public enum FocusMode {
        AUTO,
        TOUCH,
        BOTH
    }

    /**
     * 默认使用前置摄像头
     */
    public static final CameraConfiguration.Facing defaultFacing = CameraConfiguration.Facing.FRONT;

    public static final CameraConfiguration.Orientation defaultOrientation = CameraConfiguration.Orientation.PORTRAIT;

    public static final CameraConfiguration.FocusMode defaultFocusMode = CameraConfiguration.FocusMode.BOTH;

    /**
     * 摄像头相关参数配置
     */
    public final int width;

    public final int height;

    public final CameraConfiguration.Facing facing;

    public final float ratio;

    public final int frameRate;

    public final Orientation orientation;

    public final FocusMode focusMode;

    /**
     * Copies each Builder field once; all fields are final, so a built configuration cannot change
     * even if the Builder is reused.
     */
    private CameraConfiguration(CameraConfiguration.Builder builder) {
        width = builder.width;
        height = builder.height;
        facing = builder.facing;
        frameRate = builder.frameRate;
        orientation = builder.orientation;
        focusMode = builder.focusMode;
        ratio = builder.ratio;
    }

    public static class Builder {

        /**
         * If setSize is never called the size is 1280x720; setSize stores values without a range
         * check, so zero or negative sizes pass through.
         */
        private int width = 1280;

        private int height = 720;

        private int frameRate = 30;

        private float ratio = 0.5F;

        private CameraConfiguration.Facing facing = defaultFacing;

        private Orientation orientation = defaultOrientation;

        private FocusMode focusMode = defaultFocusMode;

        public CameraConfiguration.Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CameraConfiguration.Builder setFacing(CameraConfiguration.Facing facing) {
            this.facing = facing;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }

    /**
     * Yields 1280x720, FRONT facing, 30 fps and the other defaults.
     */
    public static CameraConfiguration createDefault(){
        return new CameraConfiguration.Builder().build();
    }
}
