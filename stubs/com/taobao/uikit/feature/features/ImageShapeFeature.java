// Stand-in for the UI kit's ImageShapeFeature: clips the host image to a circle (shape 0) or a
// rounded rectangle (shape 1, radii per corner) and draws an optional stroke round it.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.uikit.feature.callback.CanvasCallback;

public class ImageShapeFeature extends AbsFeature<ImageView> implements CanvasCallback {
    public static final int CIRCLE = 0;
    public static final int ROUND_RECT = 1;

    private int shape = CIRCLE;
    private final float[] radii = new float[8];
    private boolean strokeEnable;
    private int strokeColor;
    private float strokeWidth;
    private final Path path = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Layout attributes are ignored in this stub, so shape, corner radii and stroke come only from
     * the setters; the UI kit's ImageShapeFeature reads them from the host's attributes here.
     */
    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    public void setShape(int shape) {
        this.shape = shape;
        inValidate();
    }

    /** Radii of the left-top, right-top, right-bottom and left-bottom corners. */
    public void setCornerRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        float[] r = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = r[i];
            radii[2 * i + 1] = r[i];
        }
        inValidate();
    }

    public void setStrokeEnable(boolean enable) {
        this.strokeEnable = enable;
        inValidate();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        inValidate();
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        inValidate();
    }

    private void buildPath() {
        path.reset();
        ImageView host = getHost();
        float inset = strokeEnable ? strokeWidth / 2f : 0f;
        RectF bounds = new RectF(inset, inset, host.getWidth() - inset, host.getHeight() - inset);
        if (shape == CIRCLE) {
            path.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        }
    }

    @Override
    public void beforeOnDraw(Canvas canvas) {
        if (getHost() == null) {
            return;
        }
        buildPath();
        canvas.save();
        canvas.clipPath(path);
    }

    @Override
    public void afterOnDraw(Canvas canvas) {
        if (getHost() == null) {
            return;
        }
        canvas.restore();
        if (strokeEnable && strokeWidth > 0) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void beforeDraw(Canvas canvas) {
    }

    @Override
    public void afterDraw(Canvas canvas) {
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
    }
}
