/*
 * Click handler for the bind dialog's cancel button: it calls onStop on the flow's listener when
 * one was given, which reports the cancellation, and then dismisses the dialog.
 */
package com.briretec.imuikit.utils;

import android.view.View;

import com.briretec.imuikit.chat.LifecycleListener;
import com.briretec.imuikit.dialog.TwoButtonDialog;

class BindCancelListener implements View.OnClickListener {
    final AlipayBindHelper owner;
    final LifecycleListener callback;
    final TwoButtonDialog dialog;

    BindCancelListener(AlipayBindHelper owner, LifecycleListener callback, TwoButtonDialog dialog) {
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onStop();
        }

        // Dismissal also runs when callback is null, so the dialog closes either way.
        this.dialog.dismiss();
    }
}
