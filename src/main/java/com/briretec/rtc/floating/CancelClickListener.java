/*
 * Click listener for the cancel button of the overlay permission dialog; its onClick takes no
 * action and leaves the manager's state unchanged.
 */
package com.briretec.rtc.floating;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final FloatingWindowManager manager;
    CancelClickListener(FloatingWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
