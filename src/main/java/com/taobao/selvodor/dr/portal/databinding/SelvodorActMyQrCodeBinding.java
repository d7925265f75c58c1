/*
 * Holds typed references to a sliding tab strip and a view pager, which the constructor stores
 * once from views its subclass has located.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.view.NoScrollViewPager;
import com.taobao.alijk.view.SlidingTabLayout;

public abstract class SelvodorActMyQrCodeBinding extends ViewDataBinding {
    @NonNull
    public final SlidingTabLayout slidingTab;

    @NonNull
    public final NoScrollViewPager viewPager;

    protected SelvodorActMyQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SlidingTabLayout slidingTab, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slidingTab = slidingTab;
        this.viewPager = viewPager;
    }


}
