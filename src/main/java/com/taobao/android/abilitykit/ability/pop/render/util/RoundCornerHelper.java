/*
 * Applies per-corner radii to a container in one of two ways. setRadii stores the four radii and
 * calls updateClip. On API 22 and above, five radius patterns get an outline provider with
 * clipToOutline and mark the helper as clipped. Any other pattern, or an older API, prepares the
 * two paints instead. The container's dispatchDraw goes through draw, which runs child drawing as
 * it is when clipped, or draws into an offscreen layer and erases each positive corner with a
 * filled path. Until setRadii is called neither paint exists, so draw only runs the children.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 圆角裁剪辅助类：能用Outline裁剪时用Outline，否则在绘制后擦除四角
 */
class RoundCornerHelper {

    private float topLeft;
    private float topRight;
    private float bottomLeft;
    private float bottomRight;
    private boolean clipped = false;


    // 支持android5的
    @Nullable private Paint cornerPaint, layerPaint;
    @NonNull private ViewGroup view;

    private RoundCornerHelper() {
    }

    public RoundCornerHelper(@NonNull ViewGroup container) {
        this.view = container;
    }

    private void updateClip() {
        if (supportsOutline()) {
            // The cases are checked in order, so all-equal radii, including all zero, take this
            // branch first. Equal top radii with zero bottoms, such as 27, 27, 0, 0, reach the
            // top-only case.
            if (topLeft == topRight && topLeft == bottomLeft && bottomLeft == bottomRight) {
                view.setOutlineProvider(new BaseMeetingComponent(this, (int) topLeft));
                view.setClipToOutline(true);
                clipped = true;
                return;
            } else if (topLeft == topRight && bottomLeft == 0 && bottomRight == 0) {
                view.setOutlineProvider(new TopCornerOutline(this, (int) topLeft));
                view.setClipToOutline(true);
                clipped = true;
                return;
            } else if (bottomLeft == bottomRight && topLeft == 0 && topRight == 0) {
                view.setOutlineProvider(new BottomCornerOutline(this, (int) bottomLeft));
                view.setClipToOutline(true);
                clipped = true;
                return;
            } else if (topLeft == bottomLeft && topRight == 0 && bottomRight == 0) {
                view.setOutlineProvider(new LeftCornerOutline(this, (int) topLeft));
                view.setClipToOutline(true);
                clipped = true;
                return;
            } else if (topRight == bottomRight && topLeft == 0 && bottomLeft ==0) {
                view.setOutlineProvider(new RightCornerOutline(this, (int) topRight));
                view.setClipToOutline(true);
                clipped = true;
                return;
            }

        }

        // Mixed radii such as 10, 20, 0, 0 reach this point. DST_OUT clears the layer wherever a
        // corner shape is painted; the white color only supplies full alpha.
        if (null == cornerPaint) {
            cornerPaint = new Paint();
            cornerPaint.setColor(Color.WHITE);
            cornerPaint.setAntiAlias(true);
            cornerPaint.setStyle(Paint.Style.FILL);
            cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }

        if (layerPaint == null) {
            layerPaint = new Paint();
            layerPaint.setXfermode(null);
        }
    }

    public void setRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;

        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;

        updateClip();
    }


    public void draw(@NonNull Canvas canvas, @NonNull Runnable dispatchDraw) {
        if (clipped || layerPaint == null || cornerPaint == null) {
            dispatchDraw.run();
        } else {
            // The offscreen layer makes DST_OUT erase only this view's pixels and not what lies
            // beneath it; restore then composites the result with layerPaint.
            RectF bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG);
            dispatchDraw.run();
            drawTopLeft(canvas);
            drawTopRight(canvas);
            drawBottomLeft(canvas);
            drawBottomRight(canvas);
            canvas.restore();
        }
    }

    private void drawTopLeft(Canvas canvas) {
        if (topLeft <= 0 || null == cornerPaint) {
            return;
        }

        // The shape fills the gap between the corner and a quarter arc of radius topLeft. With 27,
        // the arc box spans 0 to 54 and the arc runs from (27, 0) to (0, 27).
        Path path = new Path();
        path.moveTo(0, topLeft);
        path.lineTo(0, 0);
        path.lineTo(topLeft, 0);
        path.arcTo(new RectF(0, 0, topLeft * 2, topLeft * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRight(Canvas canvas) {
        if (topRight <= 0 || null == cornerPaint) {
            return;
        }
        int width = view.getWidth();

        Path path = new Path();
        path.moveTo(width - topRight, 0);
        path.lineTo(width, 0);
        path.lineTo(width, topRight);
        // Sweeps from the right edge at y = topRight back to the top edge at x = width - topRight.
        path.arcTo(new RectF(width - topRight * 2, 0, width, topRight * 2), 0, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeft <= 0 || null == cornerPaint) {
            return;
        }
        int height = view.getHeight();

        Path path = new Path();
        path.moveTo(0, height - bottomLeft);
        path.lineTo(0, height);
        path.lineTo(bottomLeft, height);
        // Starts at the bottom point (bottomLeft, height) and sweeps to the left edge at y =
        // height - bottomLeft.
        path.arcTo(new RectF(0, height - bottomLeft * 2, bottomLeft * 2, height), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRight(Canvas canvas) {
        if (bottomRight <= 0 || null == cornerPaint) {
            return;
        }

        int height = view.getHeight();
        int width = view.getWidth();

        Path path = new Path();
        path.moveTo(width - bottomRight, height);
        path.lineTo(width, height);
        path.lineTo(width, height - bottomRight);
        // Starts on the right edge at y = height - bottomRight and sweeps to the bottom edge at x
        // = width - bottomRight.
        path.arcTo(new RectF(width - bottomRight * 2, height - bottomRight * 2, width, height), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }


    private boolean supportsOutline() {
        // LOLLIPOP_MR1 is API 22; older versions always take the layer-and-erase path.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }
}
