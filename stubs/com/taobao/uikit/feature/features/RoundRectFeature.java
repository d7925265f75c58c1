// Stand-in for the UI kit's RoundRectFeature: clips the host view to a rectangle with rounded
// corners of the given x/y radii.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.callback.CanvasCallback;

public class RoundRectFeature extends AbsFeature<View> implements CanvasCallback {
    private float radiusX;
    private float radiusY;
    private final Path path = new Path();

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        inValidate();
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
        inValidate();
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        View host = getHost();
        if (host == null) {
            return;
        }
        path.reset();
        path.addRoundRect(new RectF(0, 0, host.getWidth(), host.getHeight()), radiusX, radiusY, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
    }

    @Override
    public void afterDraw(Canvas canvas) {
        if (getHost() != null) {
            canvas.restore();
        }
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
    }

    @Override
    public void beforeOnDraw(Canvas canvas) {
    }

    @Override
    public void afterOnDraw(Canvas canvas) {
    }
}
