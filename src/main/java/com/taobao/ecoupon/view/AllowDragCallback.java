/*
 * Lets an AppBarLayout be dragged in every case: canDrag returns true for any layout, and the held
 * behavior reference is never read here.
 */
package com.taobao.ecoupon.view;

import com.google.android.material.appbar.AppBarLayout;

class AllowDragCallback extends AppBarLayout.Behavior.DragCallback {
    final HomeHeaderLayout.HomeHeadBehavior behavior;

    AllowDragCallback(HomeHeaderLayout.HomeHeadBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return true;
    }
}
