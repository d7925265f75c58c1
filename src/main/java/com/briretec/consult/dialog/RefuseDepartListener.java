/*
 * Receives a department chosen in a DepartDialog, marks it selected in the refuse dialog's
 * department view, then hides the soft keyboard.
 */
package com.briretec.consult.dialog;

import com.briretec.consult.data.SecondDepartVO;

class RefuseDepartListener implements DepartDialog.OnDepartSelectedListener {
    final RefuseOrderDialog owner;

    RefuseDepartListener(RefuseOrderDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDepartSelected(SecondDepartVO depart) {
        this.owner.departView.selectDepart(depart, true);
        this.owner.hideKeyboard2();
    }
}
