/*
 * Calls the activity's refreshLoginState on every touch and returns false, so the touch is not
 * consumed and the view still handles it.
 */
package com.briretec.consult.activity;

import android.view.MotionEvent;
import android.view.View;

class QuickReplyTouchListener implements View.OnTouchListener {
    final AddQuickReplyActivity activity;

    QuickReplyTouchListener(AddQuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.refreshLoginState();
        return false;
    }
}
