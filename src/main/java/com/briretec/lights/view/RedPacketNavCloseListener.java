/*
 * Click handler for the red-packet page's close control: like the back handler, it finishes the
 * host activity only when the context is an Activity.
 */
package com.briretec.lights.view;

import android.app.Activity;
import android.view.View;

class RedPacketNavCloseListener implements View.OnClickListener {
    final ReplyRedPacketTopNavigatorView navigator;

    RedPacketNavCloseListener(ReplyRedPacketTopNavigatorView navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        if (navigator.getContext() instanceof Activity) {
            Activity activity = (Activity) navigator.getContext();
            activity.finish();
        }
    }
}
