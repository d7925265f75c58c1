/*
 * Runnable that sets the tab view's left padding from the name view's measured width; it must run
 * after nameView is measured, or the width reads as 0.
 */
package com.taobao.ecoupon.view;

import com.briretec.client.uitils.DensityUtils;

/**
 * Centres the tab's name within totalWidth by padding it on the left (at least 30dp).
 */
class LeftPaddingUpdater implements Runnable {
    final ChatStatusTabView tabView;
    final int totalWidth;

    LeftPaddingUpdater(ChatStatusTabView chatStatusTabView, int totalWidth) {
        this.tabView = chatStatusTabView;
        this.totalWidth = totalWidth;
    }


    @Override
    public void run() {
        int measuredWidth = this.tabView.nameView.getMeasuredWidth();
        // For example, totalWidth 400 and a 200-pixel name give 100; at density 3 the floor is 90
        // pixels, so 40 would become 90.
        int padding = (int) (((float) (this.totalWidth - measuredWidth)) / 2.0f);
        int dp2px = DensityUtils.dp2px(this.tabView.getContext(), 30.0f);
        if (padding < dp2px) {
            this.tabView.setLeftPadding(dp2px);
            return;
        }
        this.tabView.setLeftPadding(padding);
    }
}
