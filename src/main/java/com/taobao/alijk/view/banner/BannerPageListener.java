/*
 * Page change listener for a Banner. Scroll state and scroll offset events are ignored, and each
 * page selection passes the new index to the banner's indicator.
 */
package com.taobao.alijk.view.banner;

import com.taobao.uikit.component.LoopViewPager;

class BannerPageListener implements LoopViewPager.OnPageChangeListener {
    final Banner banner;

    BannerPageListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // The indicator is optional, so a banner without one skips the update.
        if (banner.indicator != null) {
            banner.indicator.setIndex(i);
        }
        if (banner.switchListener != null) {
            Banner.BannerSwitchListener listener = banner.switchListener;
        }
    }
}
