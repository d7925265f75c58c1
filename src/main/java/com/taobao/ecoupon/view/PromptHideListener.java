/*
 * On animation end, when expand is set, this either sends code 1 to the prompt's handler after two
 * seconds or starts animateAlpha(false) at once. With expand unset, nothing follows.
 */
package com.taobao.ecoupon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Message;

class PromptHideListener extends AnimatorListenerAdapter {
    final OrderPromptFloatingView view;
    final boolean expand;
    final boolean showDelayed;

    PromptHideListener(OrderPromptFloatingView view, boolean expand, boolean showDelayed) {
        this.view = view;
        this.expand = expand;
        this.showDelayed = showDelayed;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (expand) {
            if (showDelayed) {
                Message message = Message.obtain();
                // Code 1 is the code PromptHandler acts on, calling animateExpand(false, true)
                // once the 2000 ms delay has passed.
                message.what = 1;
                view.handler.sendMessageDelayed(message, 2000L);
            } else {
                view.animateAlpha(false);
            }
        }
    }
}
