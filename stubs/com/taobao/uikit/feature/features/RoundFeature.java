// Stand-in for the UI kit's RoundFeature: clips the host view to the circle inscribed in it.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.uikit.feature.callback.CanvasCallback;

public class RoundFeature extends AbsFeature<View> implements CanvasCallback {
    private final Path path = new Path();

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        View host = getHost();
        if (host == null) {
            return;
        }
        path.reset();
        path.addCircle(host.getWidth() / 2f, host.getHeight() / 2f, Math.min(host.getWidth(), host.getHeight()) / 2f, Path.Direction.CW);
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
