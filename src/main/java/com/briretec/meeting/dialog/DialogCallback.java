/*
 * Receiver for a two-button dialog: cancel, confirm with a text value, and whether an outside
 * touch may cancel it.
 */
package com.briretec.meeting.dialog;

public interface DialogCallback {
    void onCancel();

    void onConfirm(String text);

    boolean isCancelableOnTouchOutside();
}
