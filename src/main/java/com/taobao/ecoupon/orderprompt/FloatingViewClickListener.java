/*
 * Forwards taps on the floating order prompt view to the manager's onFloatingClick, which picks
 * the page to open.
 */
package com.taobao.ecoupon.orderprompt;

import android.view.View;

class FloatingViewClickListener implements View.OnClickListener {

    final OrderPromptFloatingWindowManager manager;

    FloatingViewClickListener(OrderPromptFloatingWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.onFloatingClick();
    }

}
