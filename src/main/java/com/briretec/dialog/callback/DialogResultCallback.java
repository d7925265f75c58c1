/*
 * Reports the outcome of a dialog's request as a success or a failure message.
 */
package com.briretec.dialog.callback;


public interface DialogResultCallback {
    void onSuccess(String message);

    void onFailure(String message);
}
