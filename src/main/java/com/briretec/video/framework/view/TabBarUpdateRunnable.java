/*
 * Posted to select a tab on ALHScrollableTabBar directly. It sets the touch state to the position
 * and refreshes the page width from the ViewPager. It then runs the scroll-start and selection
 * hooks with the same index as both source and target.
 */
package com.briretec.video.framework.view;

 class TabBarUpdateRunnable implements Runnable {

    final ALHScrollableTabBar tabBar;
    final int position;

     TabBarUpdateRunnable(ALHScrollableTabBar tabBar, int position) {
        this.tabBar = tabBar;
        this.position = position;
    }

    @Override
    public void run() {
        tabBar.setTouchState(position);
        // The width is set before the scroll-start and selection calls, in the same order
        // TabBarPageChangeListener uses.
        tabBar.setPageWidth(tabBar.viewPager.getMeasuredWidth() + tabBar.viewPager.getPageMargin());
        tabBar.onScrollStarted(position, position);
        tabBar.onTabSelected2(position, position);
    }
}
