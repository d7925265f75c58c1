/*
 * Runnable that moves a Banner's pager one page forward and wraps to page 0 after the last page.
 * It runs once per post and does not reschedule itself.
 */
package com.taobao.alijk.view.banner;

class AutoScrollTask implements Runnable {
    final Banner banner;

    AutoScrollTask(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.viewPager != null && banner.viewPager.getAdapter() != null) {
            int realCount = banner.viewPager.getAdapter().getCount();
            if (realCount > 1) {
                final int curr = banner.viewPager.getCurrentItem();
                // The modulo wraps the last page back to 0. For example, 5 pages at index 4 gives
                // 0.
                int next = (curr + 1) % realCount;
                // Any exception thrown by the pager here is swallowed.
                try {
                    // With more than two pages, the wrap is done as a leftward fake drag of 60% of
                    // the screen width instead of a jump. With two pages, index 1 simply goes to
                    // 0.
                    if (next == 0 && realCount > 2) {
                        // 多张图向左滚动
                        banner.viewPager.beginFakeDrag();
                        banner.viewPager.fakeDragBy(-(0.6f * banner.getResources().getDisplayMetrics().widthPixels));
                        banner.viewPager.endFakeDrag();
                    } else {
                        banner.viewPager.setCurrentItem(next, true);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
