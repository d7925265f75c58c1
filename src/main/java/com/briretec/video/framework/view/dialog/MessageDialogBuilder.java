/*
 * Wraps one MessageDialog that is created with its heading and made non-cancelable at
 * construction. Each setter forwards to the dialog and returns the builder for chaining. Nothing
 * here displays the dialog: the caller sets a listener and calls show on getDialog().
 */
package com.briretec.video.framework.view.dialog;

import android.app.Activity;

public final class MessageDialogBuilder {
    private MessageDialog dialog;

    public MessageDialogBuilder(final Activity context, final String headingText) {
        this.dialog = new MessageDialog(context);
        this.dialog.setHeadingText(headingText);
        // Back presses and outside taps do not close the dialog unless setCancelable(true) is
        // chained.
        this.dialog.setCancelable(false);
    }

    public MessageDialogBuilder setSubtitleText(final String subtitleText) {
        this.dialog.setSubtitleText(subtitleText);
        return this;
    }

    public MessageDialogBuilder hideLoading() {
        this.dialog.hideLoading();
        return this;
    }

    public MessageDialogBuilder setConfirmText(final String title) {
        this.dialog.setConfirmText(title);
        return this;
    }

    public MessageDialogBuilder setCancelText(final String title) {
        this.dialog.setCancelText(title);
        return this;
    }

    public MessageDialogBuilder setCancelable(final boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Only reveals the buttons; getDialog().show() must follow, and onCreate then sees the compact
     * width.
     */
    public MessageDialogBuilder show() {
        this.dialog.showButtons();
        return this;
    }

    public MessageDialog getDialog() {
        return dialog;
    }

}
