/*
 * Represents a width:height ratio kept in lowest terms, so 1920x1080 and 1280x720 both become
 * 16:9. The private constructor means instances come only from of(), which keeps one object per
 * reduced pair in a static two-level cache. The Parcelable creator also rebuilds through of(), so
 * equal ratios share one instance. Ordering, matching against a PreviewSize and hashing all work
 * on the reduced pair.
 */
package com.uc.acamera.camera.pipeline.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class AspectRatio implements Parcelable, Comparable {
    private final int width;
    private final int height;
    /**
     * Outer key is the reduced width and inner key the reduced height, so 16:9 is stored under 16,
     * then 9.
     */
    private static final SparseArray<SparseArray<AspectRatio>> cache = new SparseArray<>(16);
    public static final android.os.Parcelable.Creator<AspectRatio> CREATOR = new AspectRatioCreator();

    public int compareTo(Object o) {
        return compareRatio((AspectRatio) o);
    }

    public static AspectRatio of(int width, int height) {
        // Euclid's algorithm: gcd(1920, 1080) is 120, giving 16 and 9. If both arguments are zero,
        // d is zero and the division throws ArithmeticException.
        int d = gcd(width, height);
        width /= d;
        height /= d;
        SparseArray<AspectRatio> layer = cache.get(width);
        AspectRatio ratio;
        if (layer == null) {
            ratio = new AspectRatio(width, height);
            layer = new SparseArray<>();
            layer.put(height, ratio);
            cache.put(width, layer);
        } else {
            ratio = layer.get(height);
            if (ratio == null) {
                ratio = new AspectRatio(width, height);
                layer.put(height, ratio);
            }
        }
        return ratio;
    }

    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean matches(PreviewSize size) {
        int d = gcd(size.getWidth(), size.getHeight());
        int width = size.getWidth() / d;
        int height = size.getHeight() / d;
        return this.width == width && this.height == height;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return width == ratio.width && height == ratio.height;
        } else {
            return false;
        }
    }

    public String toString() {
        return width + ":" + height;
    }

    public float getRatio() {
        return width / (float)height;
    }

    public int hashCode() {
        // Mixes the width, rotated by 16 bits, with the height: 16:9 gives (16 << 16) ^ 9 =
        // 1048585.
        return height ^ (width << 16 | width >>> 16);
    }

    public int compareRatio(AspectRatio another) {
        if (equals(another)) {
            return 0;
        } else if (getRatio() - another.getRatio() > 0.0f) {
            return 1;
        } else {
            return -1;
        }
    }

    private static int gcd(int width, int height) {
        while (true) {
            int previous = width;
            width = height;
            if (width == 0) {
                return previous;
            }
            height = previous % width;
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
    }

    public int describeContents() {
        return 0;
    }
}
