/*
 * Runnable that clears the MaskController's pressed state when the posted task runs.
 */
package com.taobao.alijk.view.banner;

class ClearPressTask implements Runnable {
    final MaskController controller;

    ClearPressTask(MaskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setPressed(false, false);
    }
}
