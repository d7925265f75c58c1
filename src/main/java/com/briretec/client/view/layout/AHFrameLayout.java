/*
 * Clips in draw: each pass builds a rounded-rect path over the view's full size and clips the
 * canvas to it before the frame and its children draw. The radius starts at 12 dp, computed from
 * the display density. setRadius and setHideRadiusSide both invalidate, so the next draw uses the
 * new shape. cornerRadii turns the hidden side into two zeroed corners.
 */
package com.briretec.client.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content is clipped to rounded corners. One side can keep square corners
 * (setHideRadiusSide), e.g. the bottom side of a dialog that sits on the screen's bottom edge.
 */
public class AHFrameLayout extends FrameLayout {
    /**
     * Sides accepted by setHideRadiusSide; any other value keeps all four corners rounded.
     */
    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private float radius;
    private int hideRadiusSide = HIDE_RADIUS_SIDE_NONE;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public AHFrameLayout(Context context) {
        this(context, null);
    }

    public AHFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in px, for example 36 px at density 3.
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setHideRadiusSide(int side) {
        this.hideRadiusSide = side;
        invalidate();
    }

    public int getHideRadiusSide() {
        return hideRadiusSide;
    }

    /** Corner radii in Path order: top-left, top-right, bottom-right, bottom-left (x, y pairs). */
    float[] cornerRadii() {
        // Each side zeroes its two corners; for example, BOTTOM with radius 36 gives
        // {36,36,36,36,0,0,0,0}.
        float tl = radius, tr = radius, br = radius, bl = radius;
        switch (hideRadiusSide) {
            case HIDE_RADIUS_SIDE_TOP: tl = 0; tr = 0; break;
            case HIDE_RADIUS_SIDE_RIGHT: tr = 0; br = 0; break;
            case HIDE_RADIUS_SIDE_BOTTOM: bl = 0; br = 0; break;
            case HIDE_RADIUS_SIDE_LEFT: tl = 0; bl = 0; break;
            default: break;
        }
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public void draw(Canvas canvas) {
        // A radius of 0 or less skips both the clip and the save/restore.
        if (radius <= 0) {
            super.draw(canvas);
            return;
        }
        // Saving before clipPath and restoring afterwards keeps the clip from spreading to
        // whatever draws after this view.
        int save = canvas.save();
        // The bounds and path are fields reused on every frame, so draw allocates nothing.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii(), Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
