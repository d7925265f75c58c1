package com.briretec.dialog.callback;

import kotlin.Metadata;

/**
 * AHDxDialogActivity implements this; both methods hide loading and toast a non-empty message.
 */
@Metadata
public interface DialogResultCallback {
    void onSuccess(String message);

    void onFailure(String message);
}
