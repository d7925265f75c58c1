/*
 * Callbacks for when a dialog is shown and when it is dismissed.
 */
package com.briretec.dialog.callback;


public interface DialogLifecycle {

    void onShow();

    void onDismiss();

}
