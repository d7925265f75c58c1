/*
 * Clips in draw to a rounded rect of the view's size, with the same radius on all four corners.
 * The radius starts at 0, so nothing is clipped until setRadius gives a positive value.
 */
package com.briretec.client.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose content is clipped to rounded corners of the given radius.
 */
public class AHLinearLayout extends LinearLayout {
    private float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public AHLinearLayout(Context context) {
        super(context);
    }

    public AHLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius <= 0) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Using the same radius for x and y gives circular corners; the path and bounds are reused
        // on every frame.
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
