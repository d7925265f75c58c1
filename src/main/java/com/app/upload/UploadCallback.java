/*
 * Upload listener that only keeps the DialogActions instance passed to its package-private
 * constructor.
 */
package com.app.upload;

import com.uc.arup.UploadFileManager;

import kotlin.Metadata;

@Metadata
public final class UploadCallback implements UploadFileManager.OnUploadListener {
    final DialogActions owner;

    UploadCallback(DialogActions dialogActions) {
        this.owner = dialogActions;
    }
}
