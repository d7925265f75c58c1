/*
 * Callbacks for the two-button dialogs: confirm, cancel, and whether an outside touch may cancel.
 */
package com.briretec.client.livebase.dialog;

public interface DialogActionListener {
    void onConfirm();
    void onCancel();
    boolean isCancelable();
}
