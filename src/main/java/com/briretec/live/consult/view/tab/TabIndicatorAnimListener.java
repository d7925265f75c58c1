package com.briretec.live.consult.view.tab;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;

/**
 * Listener for the smooth position animation of a TabLayout's selected indicator
 * TabLayout 选中指示器平滑位置动画监听器
 */
class TabIndicatorAnimListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * targetX is the final left edge of the indicator and targetY is its final right edge. They
     * are not coordinates on two axes.
     */
    final TabLayout.IndicatorStrip tab;

    final int targetX;   /* 目标 locationX */
    final int targetY;   /* 目标 locationY */

    /**
     * 构造函数,传递参数
     */
    TabIndicatorAnimListener(TabLayout.IndicatorStrip tab, int targetX, int targetY) {
        this.tab = tab;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    /**
     * 滑动事件处理, 按动画进度更新指示器位置
     *
     * @param animator ValueAnimator
     */
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
        // 动画完成的百分比 => [0,1]
        float animatedFraction = animator.getAnimatedFraction();
        // lerp 方法: 线性插值（Linear Interpolation）, 实现从当前位置到目标位置的平滑过渡。
        // 这里使用两次插值调用来平滑地移动指示器从起始位置到结束位置
        tab.setIndicatorPosition(
                AnimationUtils.lerp(
                        tab.indicatorLeft, // 初始位置x
                        targetX, // 结束位置x
                        animatedFraction),
                AnimationUtils.lerp(
                        tab.indicatorRight, // 初始位置y
                        targetY, // 结束位置y
                        animatedFraction));
    }
}
