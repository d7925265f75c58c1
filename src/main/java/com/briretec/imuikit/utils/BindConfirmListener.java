/*
 * Click handler for the bind dialog's confirm button: it calls onStart on the flow's listener when
 * present, which starts the bind, and then dismisses the dialog.
 */
package com.briretec.imuikit.utils;

import android.view.View;

import com.briretec.imuikit.chat.LifecycleListener;
import com.briretec.imuikit.dialog.TwoButtonDialog;

class BindConfirmListener implements View.OnClickListener {
    final AlipayBindHelper owner;
    final LifecycleListener callback;
    final TwoButtonDialog dialog;

    BindConfirmListener(AlipayBindHelper owner, LifecycleListener callback, TwoButtonDialog dialog) {
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onStart();
        }

        // The dialog closes after the callback returns, and also when callback is null.
        this.dialog.dismiss();
    }
}
