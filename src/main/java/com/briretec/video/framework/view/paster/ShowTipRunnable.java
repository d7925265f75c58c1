/*
 * Runnable that, when run, calls hideTip(true) on the tip view it holds.
 */
package com.briretec.video.framework.view.paster;

class ShowTipRunnable implements Runnable {
    final ALHPasterTipView tipView;

    ShowTipRunnable(ALHPasterTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void run() {
        tipView.hideTip(true);
    }
}
