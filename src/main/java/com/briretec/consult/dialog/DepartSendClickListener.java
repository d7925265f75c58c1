/*
 * Handles DepartDialog's send button: passes the menu's selected child to the dialog's listener
 * when one is set, then dismisses the dialog whether or not a listener exists.
 */
package com.briretec.consult.dialog;

import android.view.View;

import com.briretec.consult.data.SecondDepartVO;

class DepartSendClickListener implements View.OnClickListener {
    final DepartDialog dialog;

    DepartSendClickListener(DepartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SecondDepartVO secondDepartVO = (SecondDepartVO)dialog.menu.getSelectedChild();
        if (dialog.listener != null) {
            dialog.listener.onDepartSelected(secondDepartVO);
        }

        dialog.dismiss();
    }
}
