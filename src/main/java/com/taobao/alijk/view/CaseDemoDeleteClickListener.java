/*
 * Click handler that removes the dialog's picture from its container view, closes the dialog and
 * then shows a delete-success toast.
 */
package com.taobao.alijk.view;

import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

class CaseDemoDeleteClickListener implements View.OnClickListener {

    final JKOcrContainerView.OcrResultDialog dialog;

    CaseDemoDeleteClickListener(JKOcrContainerView.OcrResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.container.removeImage(dialog.picture);
        dialog.dismiss();
        // The toast text comes from a string resource id rather than a literal.
        DialogHelper.showToastResource(ConsultResources.StringIds.selvodor_dr_consult_case_demo_delete_success);
    }
}
