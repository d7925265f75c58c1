/*
 * Runnable that hides the MaskController's mask when the posted task runs.
 */
package com.taobao.alijk.view.banner;

class HideMaskTask implements Runnable {
    final MaskController controller;

    HideMaskTask(MaskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideMask();
    }
}
