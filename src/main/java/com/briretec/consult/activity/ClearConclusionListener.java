/*
 * Clears the conclusion's advice text when the user confirms a clear dialog. It logs a delete
 * event, closes the shared confirm dialog and refreshes the activity's button state.
 */
package com.briretec.consult.activity;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.view.CustomToastDialog;

import java.util.HashMap;
import java.util.Map;

class ClearConclusionListener implements CustomToastDialog.ConfirmListener {
    final ConsultEditConclusionActivity activity;

    ClearConclusionListener(ConsultEditConclusionActivity host) {
        this.activity = host;
    }

    @Override
    public void onConfirm() {
        activity.adviceInput.setText("");
        // 埋点：建议
        Map<String, String> args = new HashMap<>();
        args.put("doctor_id", activity.doctorId);
        args.put("order_id", activity.orderId);
        // "1" marks the advice field here. The diagnosis clear in ClearDiseaseListener sends the
        // same event id with "0".
        args.put("task_name", "1");
        UserTrack.trackEvent("a2ox2.Diagnosissummary.doublecheck.delete", "inquiryfast", args);

        activity.confirmDialog.dismiss();
        // This runs after clearing, so the button state reflects the now-empty advice input.
        activity.updateButtonState();
    }
}
