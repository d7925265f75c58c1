/*
 * Wraps one SimpleDialog that is created with its message and made non-cancelable at construction.
 * Each method forwards to the dialog and returns the builder for chaining. Call showButtons before
 * getDialog().show() so the compact width applies.
 */
package com.briretec.video.framework.view.dialog;

import android.app.Activity;

public final class SimpleDialogBuilder {
    private SimpleDialog dialog;

    public SimpleDialogBuilder(final Activity context, final String message) {
        this.dialog = new SimpleDialog(context);
        this.dialog.setMessageText(message);
        // Back presses and outside taps do not close it unless setCancelable(true) is chained.
        this.dialog.setCancelable(false);
    }

    public SimpleDialogBuilder setConfirmText(final String title) {
        this.dialog.setConfirmText(title);
        return this;
    }

    public SimpleDialogBuilder setCancelText(final String title) {
        this.dialog.setCancelText(title);
        return this;
    }

    public SimpleDialogBuilder setCancelable(final boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public SimpleDialogBuilder showButtons() {
        this.dialog.showButtons();
        return this;
    }

    public SimpleDialogBuilder setCloseVisibility(final int visibility) {
        this.dialog.setCloseVisibility(visibility);
        return this;
    }

    public SimpleDialogBuilder setListener(SimpleDialog.SimpleDialogListener listener) {
        this.dialog.setListener(listener);
        return this;
    }

    public SimpleDialog getDialog() {
        return dialog;
    }

    /**
     * Returns the same builder unchanged and shows nothing; getDialog().show() is still needed.
     */
    public SimpleDialogBuilder build() {
        return this;
    }
}
