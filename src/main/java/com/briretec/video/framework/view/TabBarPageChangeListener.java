/*
 * Links a ViewPager to ALHScrollableTabBar. When a scroll starts, it tells the bar the page width
 * and which pages are involved. It reports each scrolled frame as a pixel offset, and it reports
 * the settled page when scrolling goes idle. tracking is true while no drag is in progress, so
 * scrolls not started by a drag are still announced from onPageScrolled. lastPosition carries the
 * previously reported page into each onScrollStarted call.
 */
package com.briretec.video.framework.view;

import androidx.viewpager.widget.ViewPager;

 class TabBarPageChangeListener implements ViewPager.OnPageChangeListener {

    final ALHScrollableTabBar tabBar;

    /**
     * The page most recently passed to onPageSelected; 0 until the first selection.
     */
    private int position;
    private int lastPosition;

    /**
     * Starts true; it is cleared when a drag starts and set again when scrolling goes idle.
     */
    private boolean tracking;

     TabBarPageChangeListener(ALHScrollableTabBar tabBar) {
        this.tabBar = tabBar;
        this.tracking = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While tracking, every scrolled frame announces a start; after the first frame,
        // lastPosition equals position, so the bar gets the same page for both values.
        if (tracking) {
            tabBar.setPageWidth(tabBar.viewPager.getMeasuredWidth() + tabBar.viewPager.getPageMargin());
            tabBar.onScrollStarted(this.position, lastPosition);
            lastPosition = this.position;
        }

        int width = tabBar.viewPager.getMeasuredWidth();
        int margin = tabBar.viewPager.getPageMargin();

        // The pixel offset uses the width without the margin, while the page width passed includes
        // it; page 1 at offset 0.5 with width 1080 gives 1620.
        tabBar.findChildAt(width + margin, (int) ((position + positionOffset) * width));
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging turns tracking off, so the start is announced once here instead of on every
        // frame.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            tracking = false;
            tabBar.setPageWidth(tabBar.viewPager.getMeasuredWidth() + tabBar.viewPager.getPageMargin());
            tabBar.onScrollStarted(position, lastPosition);
            lastPosition = position;
        }
        // Idle reports the final page together with the previous one, and re-enables tracking for
        // the next scroll not started by a drag.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            tabBar.onTabSelected2(position, lastPosition);
            tracking = true;
        }
    }
}
