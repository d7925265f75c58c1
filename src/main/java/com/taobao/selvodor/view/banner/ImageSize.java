/*
 * Holds a fixed width and height pair, swapping the two for rotations that are not a multiple of
 * 180, and derives smaller sizes by integer division.
 */
package com.taobao.selvodor.view.banner;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holder for image dimension
 */
public class ImageSize {
    /**
     * Static hook shared by every instance; when it is non-null the getters and scaleDown pass
     * their call to ipc$dispatch with a method descriptor string and return its result instead of
     * reading the fields.
     */
    public transient static IpChange $ipChange;
    private final int width;
    private final int height;


    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageSize(int width, int height, int rotation) {
        // A rotation of 0, 180 or -180 keeps the order, while 90 or 270 swaps it, so new
        // ImageSize(400, 300, 90) reports width 300 and height 400.
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }

    }

    public int getWidth() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }
        return width;
    }

    public int getHeight() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
        }
        return height;
    }


    /**
     * Interval sampling
     *
     * @param sampleSize
     * @return
     */
    public ImageSize scaleDown(int sampleSize) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ImageSize) change.ipc$dispatch("scaleDown.(I)Lcom/taobao/selvodor/view/banner/ImageSize;", new Object[]{this, sampleSize});
        }

        // Integer division truncates, so 401x301 with sampleSize 2 gives 200x150; a sampleSize of
        // zero throws ArithmeticException.
        return new ImageSize(this.width / sampleSize, height / sampleSize);
    }
}
