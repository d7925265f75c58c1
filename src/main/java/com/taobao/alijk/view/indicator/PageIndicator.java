/*
 * A view that tracks a ViewPager through its page-change callbacks.
 */
package com.taobao.alijk.view.indicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
