/*
 * Blurs a picture as a Glide transformation. It first draws the picture into a pooled bitmap
 * shrunk by sampling, then hands that bitmap to BitmapBlurUtils with radius. Since the blur runs
 * on the smaller copy, the result is smaller than the source by the sampling factor. equals,
 * hashCode and the disk cache key all come from radius and sampling, so Glide takes two instances
 * with the same pair as the same transformation.
 */
package com.briretec.client.livebase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture: it is first shrunk by sampling, then blurred with
 * radius by BitmapBlurUtils.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.briretec.client.livebase.util.BlurTransformation";

    private final Context context;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        // The application context is kept instead of the given one, so an instance held in Glide's
        // caches does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division shrinks each side by sampling: 1080x720 with sampling 4 gives 270x180.
        // Math.max keeps a very small picture at least 1x1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at 0,0, fill the
        // smaller bitmap exactly; FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return BitmapBlurUtils.blurBitmap(context, bitmap, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Matches hashCode and updateDiskCacheKey in using only radius and sampling. If one of
        // them took more parameters, memory and disk cache hits would disagree.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // With radius 25 and sampling 4, this gives ID's hash plus 25000 plus 40.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and sampling are joined as text with no separator, so the key for radius 2 and
        // sampling 34 equals the key for radius 23 and sampling 4.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
