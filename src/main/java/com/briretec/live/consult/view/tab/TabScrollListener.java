package com.briretec.live.consult.view.tab;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * Scrolls the TabLayout horizontally to the animated value.
 * 滚动监听器, 将 tab 布局横向滚动到动画当前的整数偏移量
 */
class TabScrollListener implements ValueAnimator.AnimatorUpdateListener {

    final TabLayout tabLayout;

    // 保存tab布局引用
    TabScrollListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * The animator must produce Integer values, for example from ValueAnimator.ofInt, or the cast
     * throws ClassCastException. The vertical scroll is always reset to 0.
     */
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
        // 实时读取 ValueAnimator 当前的动画值, getAnimatedValue() 返回的是一个 Integer
        tabLayout.scrollTo(((Integer) animator.getAnimatedValue()).intValue(), 0);
    }
}
