/*
 * Button handler for StorageSpaceWarner's dialog; whichever button is pressed, it only dismisses
 * the dialog.
 */
package com.taobao.alijk.test;

import android.content.DialogInterface;

class StorageWarningDismisser implements DialogInterface.OnClickListener {
    final StorageSpaceWarner owner;

    StorageWarningDismisser(StorageSpaceWarner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
