/*
 * When the cursor animation of an ALHScrollableTabBarWithCursor ends, sets the bar's scrollOffset
 * from the tab index captured at construction, so the offset settles on the target tab.
 */
package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.briretec.video.framework.util.NotchUtils;

 class CursorAnimatorEndListener extends AnimatorListenerAdapter {

    final ALHScrollableTabBarWithCursor cursorView;

    final int targetIndex;

     CursorAnimatorEndListener(ALHScrollableTabBarWithCursor cursorView, int targetIndex) {
        this.cursorView = cursorView;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The offset is the target index times NotchUtils.notchFlag; for index 3 it becomes three
        // times that value.
        cursorView.scrollOffset = targetIndex * NotchUtils.notchFlag;
    }
}
