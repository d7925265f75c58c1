/*
 * Glide bitmap transformation that crops the source to the target's aspect ratio around its centre
 * and draws the crop into a pooled ARGB_8888 bitmap with rounded corners. transform picks the crop
 * size and scales the corner radius to the source's pixel scale. It then paints through a
 * BitmapShader, so the crop offset is a shader translation rather than a bitmap copy.
 * setSquareCorners must be called before transform to take effect. The radius feeds the disk cache
 * key, equals and hashCode, so Glide can tell instances apart.
 */
package com.briretec.imuikit.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation<Bitmap> {

    private final String className = RoundedCornerTransformation.class.getSimpleName();
    /**
     * Class-name bytes in Glide's key charset, written first into the disk cache key.
     */
    private final byte[] idBytes = className.getBytes(Key.CHARSET);
    private BitmapPool bitmapPool;
    private float radius;
    private boolean squareTopLeft;
    private boolean squareTopRight;
    private boolean squareBottomLeft;
    private boolean squareBottomRight;


    public RoundedCornerTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }


    /**
     * The flags are read only during transform; see the corner steps there for what true and false
     * produce.
     */
    public void setSquareCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        squareTopLeft = topLeft;
        squareTopRight = topRight;
        squareBottomLeft = bottomLeft;
        squareBottomRight = bottomRight;
    }


    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size;
        int width;
        int height;
        // When the target is wider than tall, the crop keeps the full source width, e.g. a
        // 1000x800 source and a 200x100 target give 1000x500. If that height would exceed the
        // source height, the height is capped and the width is recomputed from it.
        if (outWidth > outHeight) {
            width = source.getWidth();
            height = (int)(source.getWidth() * ((float) outHeight / (float) outWidth));
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int)(source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            height = source.getHeight();
            width = (int)(source.getHeight() * ((float) outWidth / (float) outHeight));
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int)(source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // For a square target both sides take the source height, whatever the source width.
            size = source.getHeight();
            width = size;
            height = size;
        }
        // The radius is given in target pixels and converted to crop pixels, e.g. a crop height of
        // 500 over a target height of 100 turns 6 into 30.
        radius *= (float) height / outHeight;
        // Reuses a pooled bitmap of the exact size when Glide has one, and allocates a new one
        // otherwise.
        Bitmap result = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centre offsets of the crop inside the source. For the 1000x800 source cropped to
        // 1000x500 these are 0 and 150, and the shader is shifted by -150 so source row 150 lands
        // at the top.
        size = (source.getWidth() - width) / 2;
        int y = (source.getHeight() - height) / 2;
        if (size != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate((float) (-size), (float) (-y));
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Each corner whose flag is false is painted over with a radius-sized square from the same
        // shader, so it comes out square. Only corners whose flag is true keep the curve from
        // drawRoundRect.
        if (!squareTopLeft) {
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }

        if (!squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }

        if (!squareBottomLeft) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (!squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wraps the bitmap so Glide can return it to the same pool once the resource is released.
        return BitmapResource.obtain(result, this.bitmapPool);

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // The radius enters the key truncated to int, so 12.7 and 12.2 produce the same bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radius).array());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof RoundedCornerTransformation)) {
            return false;
        }
        RoundedCornerTransformation that = (RoundedCornerTransformation) o;
        // Equality, like hashCode, rests on the radius alone.
        return radius == that.radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(className.hashCode(), Util.hashCode((float) radius));
    }

}
