/*
 * Plays a short fly-to animation. A clip view is added to a RelativeLayout, and a quadratic curve
 * is built in that layout's coordinates from the centre of the source view to a point on the top
 * edge of the target view. A linear 300 ms ValueAnimator moves the clip along the curve through
 * PathUpdateListener, and a FlyEndListener holding the layout and clip is registered for the end.
 */
package com.taobao.selvodor.animation;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class ViewFlyAnimation {


    public static void animateFlyTo(final View ivClip, final View fromView, View toView, final RelativeLayout parentLayout, int width, int height) {

        // A null view or layout makes the call a no-op, and nothing is added to the layout.
        if (ivClip == null || fromView == null || toView == null || parentLayout == null) {
            return;
        }

        float[] mCurrentPosition = new float[2];
        parentLayout.addView(ivClip, new RelativeLayout.LayoutParams(width, height));
        int[] parentLocation = new int[2];
        parentLayout.getLocationInWindow(parentLocation);

        int[] startLoc = new int[2];
        fromView.getLocationInWindow(startLoc);


        int[] endLoc = new int[2];
        toView.getLocationInWindow(endLoc);


        // Subtracting the layout's window origin gives positions relative to the layout. For
        // example, fromView at window x 300 with width 100 and the layout at x 20 gives startX =
        // 300 - 20 + 50 = 330.
        float startX = startLoc[0] - parentLocation[0] + fromView.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + fromView.getHeight() / 2;


        // The target point is one fifth of the way across toView's top edge, using integer
        // division.
        float toX = endLoc[0] - parentLocation[0] + toView.getWidth() /5;
        float toY = endLoc[1] - parentLocation[1];


        // Quadratic curve from the centre of fromView to the top edge of toView
        Path path = new Path();

        path.moveTo(startX, startY);

        // The control point sits halfway across at the start height, so the curve leaves level and
        // then bends toward the target.
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        // Animating the distance from 0 to the path length with a linear interpolator moves the
        // clip along the curve at constant speed.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new PathUpdateListener(mPathMeasure, mCurrentPosition, ivClip));
        valueAnimator.addListener(new FlyEndListener(parentLayout, ivClip));
        valueAnimator.start();

    }

}
