/*
 * Runnable that closes one TipsDialog when run; TipsDialog.show posts it to end the tip after a
 * delay.
 */
package com.briretec.consult.dialog;

class DismissTask implements Runnable {
    final TipsDialog dialog;

    DismissTask(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
