/*
 * Click handler for one row that reads the adapter's selectListener at click time, so a listener
 * set after binding still gets the StateItem; with none set, clicks do nothing.
 */
package com.taobao.ecoupon.quickconsult;

import android.view.View;

class StateClickListener implements View.OnClickListener {
    final StateItem state;
    final QuickConsultStateAdapter adapter;

    StateClickListener(QuickConsultStateAdapter adapter, StateItem state) {
        this.adapter = adapter;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.selectListener != null) {
            this.adapter.selectListener.onStateSelected(state);
        }
    }
}
