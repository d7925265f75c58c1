/*
 * Abstract holder for the three views of a dialog layout: a close image, the root layout and a
 * view pager. A subclass supplies them from its mapped views, and no binding variables are
 * declared.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class SelvodorDrPortalMyQrCodeDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ViewPager viewpager;
    /**
     * Each view is stored once in its final field.
     */
    protected SelvodorDrPortalMyQrCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView close
        , RelativeLayout rootLayout
        , ViewPager viewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.rootLayout = rootLayout;
        this.viewpager = viewpager;
    }
}
