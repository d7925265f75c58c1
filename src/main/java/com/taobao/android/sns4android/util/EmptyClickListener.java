/*
 * Click listener that does nothing, for dialog buttons that need a listener but no action.
 */
package com.taobao.android.sns4android.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
