/*
 * Keeps the DialogActions instance given to its package-private constructor and declares nothing
 * else.
 */
package com.app.upload;

import kotlin.Metadata;

@Metadata
public final class UploadHelper {
    final DialogActions owner;

    UploadHelper(DialogActions dialogActions) {
        this.owner = dialogActions;
    }
}
