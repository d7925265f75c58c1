/*
 * Clears the diagnosis on confirm. It empties the diagnosis text, logs a delete event, unselects
 * every disease tag and drops tags the user added by hand. Then it redraws the tag list, closes
 * the shared confirm dialog and refreshes the button state.
 */
package com.briretec.consult.activity;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.view.CustomToastDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ClearDiseaseListener implements CustomToastDialog.ConfirmListener {
    final ConsultEditConclusionActivity activity;

    ClearDiseaseListener(ConsultEditConclusionActivity host) {
        this.activity = host;
    }

    @Override
    public void onConfirm() {
        activity.diagnoseInput.setText("");
        // 埋点：诊断
        Map<String, String> args = new HashMap<>();
        args.put("doctor_id", activity.doctorId);
        args.put("order_id", activity.orderId);
        args.put("task_name", "0");
        UserTrack.trackEvent("a2ox2.Diagnosissummary.doublecheck.delete", "inquiryfast", args);

        // The explicit iterator is what allows removing entries during the walk; removing through
        // the list inside a for-each would throw ConcurrentModificationException.
        Iterator<ConsultEditConclusionActivity.DiseaseInfo> iter = activity.selectedDiseases.iterator();
        while (iter.hasNext()) {
            ConsultEditConclusionActivity.DiseaseInfo diseaseInfo = iter.next();
            if (diseaseInfo.selected) {
                diseaseInfo.selected = false;
            }
            // Manually added entries are removed entirely, while the others stay in the list,
            // unselected. For example, [A(preset, selected), B(added, selected)] becomes
            // [A(unselected)].
            if (diseaseInfo.added) {
                iter.remove();
            }
        }
        // The adapter is notified only after the list changes, so the tags redraw from the final
        // state.
        activity.diseaseTagAdapter.notifyDataChanged();
        activity.confirmDialog.dismiss();
        activity.updateButtonState();
    }
}
