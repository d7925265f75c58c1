/*
 * Draws the view's drawable through a BitmapShader, clipped either to a circle (TYPE_ALL) or to a
 * rounded rectangle (TYPE_AROUND), with an optional stroked border. onMeasure makes the view
 * square in circle mode. onMeasure and onSizeChanged compute the content and border rectangles for
 * round-rect mode. onDraw rebuilds the shader from the current drawable on every pass and scales
 * it so the image covers the shape. Type and corner radius survive instance-state save and
 * restore, but the border flag and color do not.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briretec.video.framework.util.DrawableUtils2;

public class ALHRoundRectImageView extends ImageView {

    /**
     * Circle mode: the view is measured as a square and the image is drawn as a circle.
     */
    public static final int TYPE_ALL = 0;

    public static final int TYPE_AROUND = 1;

    private int type = TYPE_ALL;

    /**
     * Area filled with the image in round-rect mode, inset 2 px on each side when a border is
     * drawn; it is null until onMeasure or onSizeChanged runs in that mode.
     */
    private RectF contentRect;

    /**
     * Inset 1 px so the 2 px stroke set in the constructor spans pixels 0 to 2, which is exactly
     * the gap left around contentRect; it is only set when drawBorder is true.
     */
    private RectF borderRect;

    private BitmapShader shader;

    /**
     * Side of the square in circle mode; circleRadius is half of it and also serves as the
     * circle's centre coordinate.
     */
    private int size;

    private int borderRadius;

    private int circleRadius;

    private Paint imagePaint;

    private Paint borderPaint;

    /**
     * The rectangles pick this up only at the next measure or size change, and onDraw skips the
     * border while borderRect is null; the setter neither invalidates nor requests layout.
     */
    private boolean drawBorder;

    public void setEnableDrawBorder(boolean enableDrawBorder) {
        this.drawBorder = enableDrawBorder;
    }

    public ALHRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public ALHRoundRectImageView(Context context, AttributeSet attrs, boolean enableDrawBorder) {
        super(context, attrs);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        this.drawBorder = enableDrawBorder;
    }

    public ALHRoundRectImageView(Context context) {
        this(context, null);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (type == TYPE_ALL) {
            // The larger measured side wins, e.g. 120x80 becomes a 120x120 view with circleRadius
            // 60.
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = size / 2;
            setMeasuredDimension(size, size);
        }
        if (type == TYPE_AROUND) {
            if (drawBorder) {
                contentRect = new RectF(2, 2, getMeasuredWidth() - 2, getMeasuredHeight() - 2);
                borderRect = new RectF(1, 1, getMeasuredWidth() - 1, getMeasuredHeight() - 1);
            } else {
                contentRect = new RectF(0,0, getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    /**
     * Round-rect mode uses the larger ratio so the bitmap covers both sides, e.g. a 150x150 bitmap
     * in a 300x200 view gives scaleX 2 and scaleY 1.33, so at scale 2 it becomes 300x300 and the
     * lower part is cut off. With no translation, the image stays anchored at the top-left.
     */
    private void updateShader() {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_ALL) {
            // The shorter bitmap side is scaled to the view size, e.g. size 120 and a 200x300
            // bitmap give scale 0.6, so 120x180 is drawn and the circle clips the rest.
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / bSize;
        } else if (type == TYPE_AROUND) {
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                scale = Math.max(scaleX, scaleY);
            }
        }

        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);
    }

    /**
     * Reused across draws; setScale replaces the whole matrix, so no scale from an earlier pass
     * carries over.
     */
    private Matrix shaderMatrix = new Matrix();

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        updateShader();

        if (type == TYPE_AROUND) {
            canvas.drawRoundRect(contentRect, borderRadius, borderRadius, imagePaint);
            if (drawBorder) {
                if (borderRect != null) {
                    // The border corners use 1.1 times the radius, e.g. 10 becomes 11.
                    canvas.drawRoundRect(borderRect, borderRadius * 1.1f, borderRadius * 1.1f, borderPaint);
                }
            }
        } else {
            // The image circle is 2 dp smaller than the view, e.g. radius 60 at density 2 draws
            // radius 56; the border strokes that same circle.
            canvas.drawCircle(circleRadius, circleRadius, circleRadius - DrawableUtils2.dipToPxInt(2), imagePaint);
            if (drawBorder) {
                // This overrides the 2 px width from the constructor and stays in the paint, so a
                // later round-rect border also uses 1 dp.
                borderPaint.setStrokeWidth(DrawableUtils2.dipToPxInt(1));
                canvas.drawCircle(circleRadius, circleRadius, circleRadius - DrawableUtils2.dipToPxInt(2), borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (type != TYPE_AROUND) {
            return;
        }

        if (drawBorder) {
            contentRect = new RectF(2, 2, w - 2, h - 2);
            borderRect = new RectF(1, 1, w - 1, h - 1);
        } else {
            contentRect = new RectF(0,0, w, h);
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap on each call, at its intrinsic size, or at 56 dp for a side that reports
     * none (such as -1).
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }


        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();


        if (width <= 0) {
            width = DrawableUtils2.dipToPxInt(56);
        }
        if (height <= 0) {
            height = DrawableUtils2.dipToPxInt(56);
        }
        // 创建bitmap，需要注意与所需要转换为drawable的原始已知的宽高可能不同
        Bitmap big = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(big);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return big;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // Super state is wrapped in the bundle so onRestoreInstanceState can unwrap it under the
        // same key.
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", type);
        bundle.putInt("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            // The restored type skips the range check in setType, and neither restored value
            // triggers a layout or redraw here.
            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 设置圆角大小
     */
    public void setBorderRadius(int borderRadius) {
        // An equal radius is a no-op; a change only needs a redraw, since the size is unaffected.
        if (this.borderRadius == borderRadius) {
            return;
        }

        this.borderRadius = borderRadius;
        invalidate();
    }

    /**
     * 设置类型
     */
    public void setType(int type) {
        if (this.type == type) {
            return;
        }

        this.type = type;
        // Unknown values fall back to TYPE_ALL; layout is requested because circle mode changes
        // the measured size.
        if (this.type != TYPE_AROUND && this.type != TYPE_ALL) {
            this.type = TYPE_ALL;
        }

        requestLayout();
    }
}
