/*
 * Dialog button handler that closes its prompt and then calls addSearchHistory with null on the
 * object held in the given listener's owner field.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.EmptyHistoryClickListener;
import android.content.DialogInterface;

public class DismissAndNotifyClickListener implements DialogInterface.OnClickListener {
    final EmptyHistoryClickListener owner;

    public DismissAndNotifyClickListener(EmptyHistoryClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.owner.addSearchHistory(null);
    }
}
