/*
 * Runs 200ms after a panel-to-keyboard switch: returns the window to resize mode for the soft
 * input and clears the switching flag.
 */
package com.taobao.selvodor.consult;

import android.view.WindowManager;

class RestoreInputModeTask implements Runnable {

    final KeyboardPageController owner;

    RestoreInputModeTask(KeyboardPageController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        owner.switching = false;
    }
}
