/*
 * Hides a DelayDismissTextView and then tells its state listener, if one is set, through onHidden.
 */
package com.briretec.client.livebase.view;

import android.view.View;

class DismissRunnable implements Runnable {
    final DelayDismissTextView textView;

    DismissRunnable(DelayDismissTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        // Visibility changes first, so the listener already sees the view as GONE.
        textView.setVisibility(View.GONE);
        if (textView.stateListener != null) {
            textView.stateListener.onHidden();
        }
    }
}
