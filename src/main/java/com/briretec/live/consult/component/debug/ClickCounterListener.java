/*
 * Wraps a click listener so it runs only after a fast burst of taps. Each tap adds to a counter
 * and restarts a one-second reset timer.
 */
package com.briretec.live.consult.component.debug;

import android.os.Handler;
import android.view.View;

/**
 * 点击计数：连续点击超过 19 次（间隔不超过 1 秒）后触发委托的点击事件
 */
public class ClickCounterListener implements View.OnClickListener {

    private Handler handler = new Handler();
    private int clickCount = 0;
    private View.OnClickListener delegate;

    public ClickCounterListener(View.OnClickListener listener) {
        delegate = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps one to twenty only count. The twenty-first tap in the burst sees 20 > 19, so it
        // fires the delegate and zeroes the counter.
        if (clickCount > 19 && delegate != null) {
            delegate.onClick(view);
            clickCount = 0;
        }
        else {
            clickCount += 1;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::resetCount, 1000);
        }
    }

    private void resetCount() {
        clickCount = 0;
    }
}
