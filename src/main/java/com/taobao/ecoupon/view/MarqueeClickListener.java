/*
 * Click listener that passes the marquee's current position and the clicked view to the marquee's
 * listener, if one is set.
 */
package com.taobao.ecoupon.view;

import android.view.View;

class MarqueeClickListener implements View.OnClickListener {
    final HomeNoticeMarqueeView view;

    MarqueeClickListener(HomeNoticeMarqueeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (null != view.listener) {
            view.listener.a(view.getPosition(), v);
        }
    }
}
