/*
 * Dismisses the NoticeDialog it was created with; NoticeDialog attaches it to its notice button.
 */
package com.briretec.consult.dialog;

import android.view.View;

class NoticeDismissListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeDismissListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
