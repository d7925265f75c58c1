/*
 * Dismisses the clicking dialog and ignores the button index, exactly like DismissClickListener2.
 */
package com.briretec.client.uitils;

import android.content.DialogInterface;

 final class DismissClickListenerAlt implements DialogInterface.OnClickListener {
        @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
