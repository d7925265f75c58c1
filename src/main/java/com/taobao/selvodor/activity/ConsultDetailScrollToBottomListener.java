/*
 * Scroll callback that ignores direction changes and, on reset, drops the input controller back to
 * state 0 when it is in state 1 or 2; any other state, including 0, is left unchanged.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.alijk.view.ScrollState;
import com.taobao.alijk.view.ScrollStateCallback;

public class ConsultDetailScrollToBottomListener implements ScrollStateCallback{
    final ConsultDetailActivity activity;

    public ConsultDetailScrollToBottomListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) { }

    @Override
    public void onReset() {
        int status = activity.inputController.getInputState();
        if (status == 1 || status == 2) {
            activity.inputController.setInputState(0);
        }
    }
}
