/*
 * Posted to start a marquee scroll on an ALHMarqueeTextView: when run, it starts the view's
 * scroller over the stored distance and duration and then requests a redraw.
 */
package com.briretec.video.framework.view;

/**
 * 通过动画执行跑马灯滚动
 */
class MarqueeScrollRunnable implements Runnable {

    final ALHMarqueeTextView marqueeView;
    final int distance;
    final int duration;

    /**
     * 动画运行
     * @param distance 移动距离
     * @param duration 动画时间
     */
    MarqueeScrollRunnable(ALHMarqueeTextView marqueeView, int distance, int duration) {
        this.marqueeView = marqueeView;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Starts from offset 0 and moves only horizontally, so each run begins the marquee from
        // its beginning, not from the current offset.
        marqueeView.scroller.startScroll(0, 0, distance, 0, duration);
        // Requests a redraw right after starting, so drawing can pick up the scroller's moving
        // position.
        marqueeView.invalidate();
    }
}
