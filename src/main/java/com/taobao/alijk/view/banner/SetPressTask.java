/*
 * Runnable that shows the pressed state only if the MaskController is still marked pressed when
 * the task runs.
 */
package com.taobao.alijk.view.banner;

class SetPressTask implements Runnable {
    final MaskController controller;

    SetPressTask(MaskController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.pressed) {
            controller.setPressed(true, false);
        }
    }
}
