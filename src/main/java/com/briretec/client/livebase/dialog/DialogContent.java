/*
 * Contract shared by the dialogs and dialog fragments: the layout to inflate, view setup on its
 * root, and a dismissal hook.
 */
package com.briretec.client.livebase.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.LayoutRes;

public interface DialogContent extends DialogInterface {

    @LayoutRes
    int getLayoutId();

    void initViews(View contentView);

    void onDialogDismissed();
}
