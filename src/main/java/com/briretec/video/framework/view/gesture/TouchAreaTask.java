/*
 * Runnable that widens a target's hit rectangle by a fixed pixel margin on every side and makes
 * its parent route touches in that area to the target.
 */
package com.briretec.video.framework.view.gesture;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaTask implements Runnable {
    final View target;
    final int expansion;
    final View parent;

    TouchAreaTask(View target, int extraSpace, View parentView) {
        this.target = target;
        this.expansion = extraSpace;
        this.parent = parentView;
    }

    @Override
    public void run() {
        final Rect bounds = new Rect();
        target.getHitRect(bounds);  //bigView可点击的区域

        bounds.left -= expansion;   //向四周扩展expandTouchWidth长度的像素大小
        bounds.top -= expansion;
        bounds.right += expansion;
        bounds.bottom += expansion;

        // extra hit area
        final TouchDelegate flankDelegate = new TouchDelegate(bounds, target);
        // This replaces any delegate the parent already had, so only one expanded child per parent
        // takes effect.
        parent.setTouchDelegate(flankDelegate);  // bigView的父控件设置 touch代理
    }
}
