/*
 * AutoDismissDialog.onStart posts this; when run, it dismisses the dialog if it is still showing
 * and the host is not finishing, then clears the shared instance whatever happens.
 */
package com.taobao.ecoupon.view.widget;

class DismissRunnable implements Runnable {
    final AutoDismissDialog dialog;

    DismissRunnable(AutoDismissDialog autoDismissDialog) {
        this.dialog = autoDismissDialog;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (!AutoDismissDialog.activity.isFinishing() && AutoDismissDialog.instance != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            AutoDismissDialog.instance = null;
        } catch (Exception e) {
            AutoDismissDialog.instance = null;
        }
    }
}
