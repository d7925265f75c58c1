/*
 * Dialog button listener whose click handler does nothing.
 */
package com.briretec.consult;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog,int which) {}
}
