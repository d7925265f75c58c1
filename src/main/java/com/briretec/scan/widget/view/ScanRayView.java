/*
 * Image view that animates a scan line and, on every draw, reports its own bounds to a linked
 * ScaleFinderView as the finder's target rectangle. The target is reported only once setFinderView
 * has been called. startRayAnimation starts a looping downward sweep of the line.
 */
package com.briretec.scan.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 扫描线的view
 *
 */
public class ScanRayView extends AppCompatImageView {
    
    private ScaleAnimation rayAnimation;
    
    private ScaleFinderView finderView = null;
    
    public ScanRayView(Context context) {
        super(context);
    }
    
    public ScanRayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void draw(Canvas canvas) {
        Log.d("ScanRayView", "draw()");
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (finderView != null) {
            int[] finderLocation = new int[2];
            finderView.getLocationInWindow(finderLocation);
            // Makes the top relative to the finder by subtracting the finder's window y, while x
            // stays as on screen; e.g. screen y 400 with the finder at 100 gives a target from 300
            // to 300 plus this view's height.
            location[1] -= finderLocation[1];
            finderView.setTargetLocation(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
            finderView.setVisibility(View.VISIBLE);
        }
        super.draw(canvas);
    }
    
    /**
     * 开始动画
     */
    public void startRayAnimation() {
        setVisibility(View.VISIBLE);
        if (rayAnimation == null) {
            // Keeps the width fixed and grows the height from 0 to full about the default top-left
            // pivot, so the line sweeps down. The animation is built only once, so later calls
            // only make the view visible.
            rayAnimation = new ScaleAnimation(1, 1, 0, 1);
            rayAnimation.setDuration(3000);
            rayAnimation.setFillAfter(true);
            //设置动画的重复次数，-1 为无限重复
            rayAnimation.setRepeatCount(-1);
            //设置差值器
            rayAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            startAnimation(rayAnimation);
        }
    }
    
    
    /**
     * 设置finderView，以便后面设置targetRect
     *
     * @param finderView
     */
    public void setFinderView(ScaleFinderView finderView) {
        this.finderView = finderView;
    }
}
