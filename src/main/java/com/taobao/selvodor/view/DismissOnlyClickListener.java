/*
 * Dialog button handler that just closes its prompt, unlike DismissAndNotifyClickListener, which
 * also calls addSearchHistory afterwards.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.EmptyHistoryClickListener;
import android.content.DialogInterface;

public class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    final EmptyHistoryClickListener owner;

    public DismissOnlyClickListener(EmptyHistoryClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
