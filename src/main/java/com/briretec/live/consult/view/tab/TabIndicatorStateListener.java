/*
 * Records the target tab as the indicator strip's selected position when a tab-change animation
 * starts. At the end it records it again and resets the selection offset to zero.
 */
package com.briretec.live.consult.view.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener for the animation indicating a change between two tabs
 */
class TabIndicatorStateListener extends AnimatorListenerAdapter {

    final TabLayout.IndicatorStrip tab;

    final int targetPosition;

    /**
     * 构造函数, 传递参数
     */
    TabIndicatorStateListener(TabLayout.IndicatorStrip tab, int targetPosition) {
        this.tab = tab;
        this.targetPosition = targetPosition;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        tab.selectedPosition = targetPosition;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        tab.selectedPosition = targetPosition;
        tab.selectionOffset = 0;
    }
}
