/*
 * Adapts a plain dialog click listener to the MessageUtils input-confirm callback, passing on the
 * dialog and button index but dropping the entered text.
 */
package com.briretec.client.uitils;

import android.content.DialogInterface;

 final class DialogCallbackAdapter implements MessageUtils.OnInputConfirmListener {
        final DialogInterface.OnClickListener listener;
        DialogCallbackAdapter(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInput(DialogInterface dialog, int which, String input) {
            // A null listener turns the callback into a no-op.
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }
    }
