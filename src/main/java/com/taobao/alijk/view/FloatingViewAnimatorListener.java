/*
 * Moves a recording floating view horizontally on each animation frame, writing the new position
 * to the view's posX and then to setX.
 */
package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecordFloatingView;
import android.animation.ValueAnimator;

/** 动画更新录音浮层的水平位置 */
public class FloatingViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final RecordFloatingView view;
    final float startX;
    final int threshold;
    final int distance;
    final int maxX;

    public FloatingViewAnimatorListener(RecordFloatingView recordFloatingView, float startX, int threshold, int distance, int maxX) {
        this.view = recordFloatingView;
        this.startX = startX;
        this.threshold = threshold;
        this.distance = distance;
        this.maxX = maxX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        if (value == null) {
            return;
        }
        // Example: startX 200 and value 0.5 give 200 * 0.5 = 100, which is then raised to
        // marginHorizontal if it is smaller.
        if (startX < threshold) {
            // 向左移动，不小于左边距
            view.posX = (int) (startX * (1.0f - value));
            if (view.posX < view.marginHorizontal) {
                view.posX = view.marginHorizontal;
            }
            view.setX(view.posX);
        } else {
            // 向右移动，不超过最大位置
            view.posX = (int) (startX + distance *value);
            if (view.posX > maxX) {
                view.posX = maxX;
            }
            view.setX(view.posX);
        }
    }
}
