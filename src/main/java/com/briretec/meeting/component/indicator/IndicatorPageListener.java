/*
 * Keeps a VpIndicatorView in step with its ViewPager. On every scroll callback it copies the
 * pager's current item and adapter count into the indicator, lets refreshState clamp and show or
 * hide it, then redraws and relays it out. Page-selected and scroll-state callbacks are ignored.
 */
package com.briretec.meeting.component.indicator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.diandian.util.LogFacade;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final VpIndicatorView indicator;
    final ViewPager pager;
    final PagerAdapter adapter;

    IndicatorPageListener(VpIndicatorView indicator, ViewPager pager, PagerAdapter adapter) {
        this.indicator = indicator;
        this.pager = pager;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // adapter is the one captured at bind time; if it was null then, counts are never
        // refreshed here and only the redraw happens.
        if(pager != null && adapter != null) {
            indicator.currentIndex = pager.getCurrentItem();
            indicator.itemCount = pager.getAdapter().getCount();
            LogFacade.warn("VpIndicatorView", "onPageScrolled|onAdapterChanged mIndicatorItemCount = " + indicator.itemCount + " mCurrentSeletedPosition = " + indicator.currentIndex);
            indicator.refreshState();
        }
        indicator.invalidate();
        // A relayout is needed because the indicator's measured width depends on itemCount.
        indicator.requestLayout();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
