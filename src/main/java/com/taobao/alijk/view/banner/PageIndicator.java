/*
 * Indicator type that follows a ViewPager through its page-change callbacks.
 */
package com.taobao.alijk.view.banner;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
