/*
 * Confirm handler of the delete-diagnosis dialog. It records tracking, removes the tag view and
 * its item, adjusts what is visible and then notifies the change listener, reaching all of this
 * through the parent click listener's fields.
 */
package com.taobao.alijk.view;

import android.content.DialogInterface;
import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;

class DiagnosisDeleteConfirmListener implements DialogInterface.OnClickListener {

    final DiagnosisDeleteClickListener parent;

    DiagnosisDeleteConfirmListener(DiagnosisDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.view.jumpType == 1) {
            UTHelper.trackEvent("Page_Prescribe_Common_Delete_Diagnosis_Button");
        } else {
            UTHelper.trackEvent("Page_Prescribe_System_Delete_Diagnosis_Button");
        }

        parent.view.tagsLayout.removeView(parent.itemView);
        parent.view.diagnosisItems.remove(parent.item);
        // When the last diagnosis is removed, the tag area is hidden and the standalone add button
        // is shown instead.
        if (parent.view.diagnosisItems.size() == 0) {
            parent.view.tagsLayout.setVisibility(View.GONE);
            parent.view.addButton.setVisibility(View.VISIBLE);
        }

        // The add tag is shown while the parent's items list has fewer than 5 entries: with 4 it
        // shows, with 5 it is hidden.
        parent.view.addItemView.setVisibility(parent.items.size() < 5 ? View.VISIBLE : View.GONE);

        // The change listener is optional and receives the list after the removal.
        if (null != parent.view.changeListener) {
            parent.view.changeListener.onDiagnosisItemChanged(parent.view.diagnosisItems);
        }
    }
}
