/*
 * Rounds a host view's corners by drawing its content into an offscreen layer, then erasing with a
 * DST_OUT paint the area outside a quarter circle at each corner whose radius is above zero. The
 * host supplies the view size, draws its own content when asked, and is told to redraw when radii
 * change. An optional stroke border follows the straight edges, shortened by the radii, plus each
 * corner arc. With no radii, or when disabled, content is drawn unmasked and the border is a plain
 * rectangle.
 */
package com.briretec.video.framework.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class CornerMaskHelper {
    /**
     * Gives the helper what it needs: getView for width and height, drawContent to paint the
     * content the mask applies to, and invalidate2 to request a redraw.
     */
    public interface CornerHost {
        View getView();
        void drawContent(Canvas canvas);
        void invalidate2();
    }

    private CornerHost host;
    private Paint borderPaint;
    /**
     * Radii in pixels; the clip methods skip a corner whose value is zero or below.
     */
    private int cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;
    private boolean borderEnabled;
    private boolean enabled = true;

    private Paint maskPaint;
    private Paint layerPaint;

    public CornerMaskHelper(CornerHost host) {
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.host = host;
        this.maskPaint = new Paint();
        this.maskPaint.setColor(Color.WHITE);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps destination pixels only where the drawn shape is transparent, so filling a
        // path with it erases that area from the layer; white only supplies full alpha.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        this.layerPaint = new Paint();
        this.layerPaint.setXfermode(null);

        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadii(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        this.cornerTopLeft = leftTop;
        this.cornerTopRight = rightTop;
        this.cornerBottomLeft = leftBottom;
        this.cornerBottomRight = rightBottom;
        host.invalidate2();
    }

    /**
     * Order is top-left, top-right, bottom-left, bottom-right, which differs from the top-left,
     * top-right, bottom-right, bottom-left order of DrawableUtils2's corner methods.
     */
    public int[] getCornerRadii() {
        return new int[] {
                cornerTopLeft,
                cornerTopRight,
                cornerBottomLeft,
                cornerBottomRight,
        };
    }

    /**
     * Does not call invalidate2, so the change shows on the next draw the host triggers.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void draw(Canvas canvas) {
        if (enabled && (cornerTopLeft != 0 || cornerTopRight != 0 || cornerBottomLeft != 0 || cornerBottomRight != 0)) {
            // The layer keeps DST_OUT erasing only this view's pixels, not whatever lies beneath;
            // restore composites it back.
            canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
            host.drawContent(canvas);
            // Content must be in the layer before the masks erase from it, and the border comes
            // last so it is not erased.
            clipTopLeftCorner(canvas);
            clipTopRightCorner(canvas);
            clipBottomLeftCorner(canvas);
            clipBottomRightCorner(canvas);
            drawInnerBorder(canvas);
            canvas.restore();
        } else {
            host.drawContent(canvas);
            drawOuterBorder(canvas);
        }
    }

    private void drawArc(Canvas canvas, RectF bounds, float startAngle, float sweepAngle) {
        if (borderEnabled) {
            canvas.drawArc(bounds, startAngle, sweepAngle, false, borderPaint);
        }
    }

    /**
     * The stroke is centered on each edge, so about half its width falls outside the canvas.
     */
    private void drawOuterBorder(Canvas canvas) {
        if (borderEnabled) {
            final int width = host.getView().getWidth();
            final int height = host.getView().getHeight();
            canvas.drawLine(0, 0, width, 0, borderPaint);
            canvas.drawLine(0, height, width, height, borderPaint);
            canvas.drawLine(width, 0, width, height, borderPaint);
            canvas.drawLine(0, 0, 0, height, borderPaint);
        }
    }

    private void drawInnerBorder(Canvas canvas) {
        if (borderEnabled) {
            final int width = host.getView().getWidth();
            final int height = host.getView().getHeight();
            // Each edge is shortened by the radii at its ends to meet the arcs; width 200 with top
            // radii 20 and 30 draws the top line from x=20 to x=170.
            canvas.drawLine(cornerTopLeft, 0, width-cornerTopRight, 0, borderPaint);
            canvas.drawLine(cornerBottomLeft, height, width - cornerBottomRight, height, borderPaint);
            canvas.drawLine(width, cornerTopRight, width, height - cornerBottomRight, borderPaint);
            canvas.drawLine(0, cornerTopLeft, 0, height - cornerBottomLeft, borderPaint);
        }
    }

    private void clipTopLeftCorner(Canvas canvas) {
        if (cornerTopLeft > 0) {
            // The path goes from r below the corner, to the corner, to r right of it, then along
            // the arc back, enclosing only the area outside the curve; for r=10 the arc's bounds
            // are 0,0 to 20,20, r<<1 being the diameter.
            Path topLeft = new Path();
            topLeft.moveTo(0, cornerTopLeft);
            topLeft.lineTo(0, 0);
            topLeft.lineTo(cornerTopLeft, 0);
            final RectF bounds = new RectF(0, 0, cornerTopLeft<< 1, cornerTopLeft<< 1);
            topLeft.arcTo(bounds, -90, -90);
            topLeft.close();
            canvas.drawPath(topLeft, maskPaint);
            {
                // 180 to 270 degrees is the upper-left quarter of the circle, matching the erased
                // corner.
                drawArc(canvas, bounds, 180, 90);
            }
        }
    }

    private void clipTopRightCorner(Canvas canvas) {
        if (cornerTopRight > 0) {
            final int width = host.getView().getWidth();
            Path topRight = new Path();
            topRight.moveTo(width - cornerTopRight, 0);
            topRight.lineTo(width, 0);
            topRight.lineTo(width, cornerTopRight);
            final RectF bounds = new RectF(width - (cornerTopRight<< 1), 0, width, cornerTopRight<< 1);
            topRight.arcTo(bounds, 0, -90);
            topRight.close();
            canvas.drawPath(topRight, maskPaint);
            {
                drawArc(canvas, bounds, 270, 90);
            }
        }
    }

    private void clipBottomLeftCorner(Canvas canvas) {
        if (cornerBottomLeft > 0) {
            final int height = host.getView().getHeight();
            Path bottomLeft = new Path();
            bottomLeft.moveTo(0, height - cornerBottomLeft);
            bottomLeft.lineTo(0, height);
            bottomLeft.lineTo(cornerBottomLeft, height);
            final RectF bounds = new RectF(0, height - (cornerBottomLeft<< 1), cornerBottomLeft<< 1, height);
            bottomLeft.arcTo(bounds, 90, 90);
            bottomLeft.close();
            canvas.drawPath(bottomLeft, maskPaint);
            {
                drawArc(canvas, bounds, 90, 90);
            }
        }
    }

    private void clipBottomRightCorner(Canvas canvas) {
        if (cornerBottomRight > 0) {
            final int height = host.getView().getHeight();
            final int width = host.getView().getWidth();
            Path bottomRight = new Path();
            bottomRight.moveTo(width - cornerBottomRight, height);
            bottomRight.lineTo(width, height);
            bottomRight.lineTo(width, height - cornerBottomRight);
            final RectF bounds = new RectF(width - (cornerBottomRight<< 1),
                                           height - (cornerBottomRight<< 1),
                                           width, height);
            bottomRight.arcTo(bounds, 0, 90);
            bottomRight.close();
            canvas.drawPath(bottomRight, maskPaint);
            {
                drawArc(canvas, bounds, 0, 90);
            }
        }
    }

    /**
     * Only stores the settings; unlike setCornerRadii it does not request a redraw.
     */
    public void setBorder(boolean borderEnabled, float borderWidth, int borderColor) {
        this.borderEnabled = borderEnabled;
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }
}
