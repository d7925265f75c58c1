package com.briretec.dialog.callback;

import kotlin.Metadata;

/**
 * Show and dismiss hooks, extended by DialogCallback and DialogStateListener.
 */
@Metadata
public interface DialogLifecycle {

    void onShow();

    void onDismiss();

}
