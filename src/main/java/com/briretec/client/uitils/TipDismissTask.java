/*
 * Runnable that removes its tip view from its parent when run, used for timed dismissal.
 */
package com.briretec.client.uitils;

import android.view.View;

final class TipDismissTask implements Runnable {
    final View view;

    TipDismissTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        TipViewHelper.hideTip(this.view);
    }
}
