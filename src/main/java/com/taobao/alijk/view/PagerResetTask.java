/*
 * Runnable that sets the pager's scroll state to 0 and then repopulates its pages, in that order.
 */
package com.taobao.alijk.view;

class PagerResetTask implements Runnable {

    final DetailVerticalViewPager pager;

    PagerResetTask(DetailVerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
