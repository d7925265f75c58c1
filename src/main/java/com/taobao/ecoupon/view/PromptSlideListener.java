/*
 * Slides the floating prompt horizontally during an animation, storing the new x in the view's
 * posX and applying it with setX. A start position left of switchPos moves toward the left margin.
 * Any other start moves right by up to travel, capped at maxX.
 */
package com.taobao.ecoupon.view;

import android.animation.ValueAnimator;

class PromptSlideListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderPromptFloatingView view;
    final float startPos;
    final int switchPos;
    final int travel;
    final int maxX;

    PromptSlideListener(OrderPromptFloatingView view, float startPos, int switchPos, int travel, int maxX) {
        this.view = view;
        this.startPos = startPos;
        this.switchPos = switchPos;
        this.travel = travel;
        this.maxX = maxX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float fraction = (Float) animation.getAnimatedValue();
        if (null != fraction) {
            if (startPos < switchPos) {
                // Scales the start position toward zero and clamps it at marginHorizontal; for
                // example, start 300 at fraction 0.5 gives 150, and at the end 0 is raised to the
                // margin.
                this.view.posX = (int) ((float) startPos * (1.0F - fraction.floatValue()));
                if (this.view.posX < this.view.marginHorizontal) {
                    this.view.posX = this.view.marginHorizontal;
                }

                this.view.setX((float) this.view.posX);
            } else {
                // Adds the travelled share of the distance; for example, start 500, travel 200 and
                // fraction 0.5 give 600, and anything beyond maxX is held at maxX.
                this.view.posX = (int) ((float) startPos + (float) travel * fraction.floatValue());
                if ((float) this.view.posX > (float) this.maxX) {
                    this.view.posX = maxX;
                }

                this.view.setX((float) this.view.posX);
            }

        }
    }
}
