/*
 * Runnable that moves an IndexBanner's pager one page forward and then posts itself again on the
 * banner every 3000 ms.
 */
package com.taobao.alijk.view.banner;

class AutoPlayTask implements Runnable {

    final IndexBanner indexBanner;

    AutoPlayTask(IndexBanner indexbanner) {
        indexBanner = indexbanner;
    }

    @Override
    public void run() {
        if (indexBanner.viewPager != null && indexBanner.autoScroll) {
            int i = indexBanner.viewPager.getCurrentItem();
            if (indexBanner.viewPager.getAdapter() != null && indexBanner.viewPager.getAdapter().getCount() != 0) {
                indexBanner.viewPager.setCurrentItem(i + 1, true);
            }
        }
        // Posted again even when no page change happened, so the loop keeps running until this
        // callback is removed from the view's queue.
        indexBanner.postDelayed(this, 3000);
    }

}
