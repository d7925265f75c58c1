/*
 * Maps list scroll direction to the consult detail state bar: an UP state hides it, a DOWN state
 * shows it, and any other state does nothing. Each handled case also writes a debug log tagged
 * ConsultDetailActivity.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.alijk.view.ScrollState;
import com.taobao.alijk.view.ScrollStateCallback;
import com.taobao.diandian.util.TaoLog2;

public class ConsultDetailScrollStateListener implements ScrollStateCallback{
    final ConsultDetailActivity activity;

    public ConsultDetailScrollStateListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            TaoLog2.debugTagged("ConsultDetailActivity", "onUpOrCancelMotionEvent:ScrollState.UP");
            activity.hideStateBar();
        } else if (scrollState == ScrollState.DOWN) {
            TaoLog2.debugTagged("ConsultDetailActivity", "onUpOrCancelMotionEvent:ScrollState.DOWN");
            activity.showStateBar();
        }
    }

    /**
     * Reset events are ignored here, so the state bar keeps whatever visibility the last UP or
     * DOWN state gave it.
     */
    @Override
    public void onReset() { }
}
