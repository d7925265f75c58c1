/*
 * Dialog button callback that only dismisses the dialog it was clicked in, whichever button it
 * was.
 */
package com.briretec.client.uitils;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
