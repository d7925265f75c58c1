/*
 * A view click listener that dismisses the dialog given to its constructor; a null dialog makes
 * every click throw.
 */
package com.briretec.client.uitils;

import android.app.Dialog;
import android.view.View;

 final class DialogDismissListener implements View.OnClickListener {
        final Dialog dialog;
        DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
