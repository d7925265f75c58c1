/*
 * Runs 200ms after a keyboard-to-panel switch: it shows the feature panel, returns the window to
 * resize mode for the soft input and clears the switching flag.
 */
package com.taobao.selvodor.consult;

import android.view.WindowManager;

class HideFeaturePanelTask implements Runnable {

    final KeyboardPageController owner;

    HideFeaturePanelTask(KeyboardPageController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.featurePanel.show();
        owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        owner.switching = false;
    }
}
