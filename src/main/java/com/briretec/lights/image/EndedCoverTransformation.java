/*
 * Glide transformation that shrinks the bitmap by the sampling factor, then blurs it with one
 * box-blur pass along rows and a second along columns over the same pixel array. equals, hashCode
 * and updateDiskCacheKey all depend on radius and sampling, so two instances with the same pair
 * are treated as one transformation by the cache.
 */
package com.briretec.lights.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 已结束直播卡片的封面：缩小 sampling 倍后做 radius 像素的模糊
 */
public class EndedCoverTransformation extends BitmapTransformation {
    private static final String ID = "com.briretec.lights.image.EndedCoverTransformation";

    private final int radius;
    private final int sampling;

    public EndedCoverTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        // A value below 1 becomes 1 so that the divisions in transform never divide by zero; for
        // example, 0 gives a full-size cover.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 300x200 source with sampling 4 gives 75x50. A source 3 pixels wide would
        // give 0 and is raised to 1, because a bitmap needs at least one pixel.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the whole source under a 1/sampling scale fits it into the smaller bitmap; the
        // filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows first, then columns, gives the same result as averaging a (2r+1)-square window,
        // with far fewer reads per pixel.
        boxBlur(pixels, width, height, radius, true);
        boxBlur(pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One pass of a box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            // The line is copied out first because the loop writes into pixels. Without the copy,
            // already-blurred values would feed later windows on the same line.
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the ends, so n shrinks there. With radius 2, i=0
                // averages 3 pixels and a middle pixel averages 5; radius 0 leaves the pixels
                // unchanged.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    // >>> keeps alpha unsigned, since the top byte would otherwise sign-extend;
                    // the other channels are masked to 0..255.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                // Each channel is averaged separately, with integer division, so fractions are
                // dropped: for example, red values 10, 11 and 11 give 32/3 = 10.
                pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EndedCoverTransformation && ((EndedCoverTransformation) o).radius == radius
                && ((EndedCoverTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal instances always hash alike.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
