/*
 * Handles the confirm click in the do-not-disturb dialog. It reads the ids cached on the owning
 * RefuseDisturbPlugin and drops the click if they are missing or the click came too soon. For
 * revisit-prescribe consultations it tracks the confirm. It then sends the do-not-disturb request
 * and shows progress, and the plugin's onSuccess handles the reply.
 */
package com.briretec.consult.action;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.view.RefuseDisturbDialog;

import java.util.HashMap;
import java.util.Map;

class RefuseDisturbClickListener implements View.OnClickListener {

    final RefuseDisturbPlugin plugin;

    RefuseDisturbClickListener(RefuseDisturbPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(View v) {

        // The ids are read at click time, so they reflect the plugin's most recent handleRequest.
        if (TextUtils.isEmpty(plugin.doctorId) || TextUtils.isEmpty(plugin.sessionId)) {
            return;
        }

        // Continues only when canClick returns true (no repeated click within a second).
        if (!RefuseDisturbDialog.canClick()) {
            return;
        }

        if (plugin.revisitPrescribe) {
            Map<String, String> maps = new HashMap<>();
            maps.put("patient_id", ((!TextUtils.isEmpty(plugin.patientId)) ? plugin.patientId : ""));
            maps.put("doctor_id", ((!TextUtils.isEmpty(plugin.doctorId)) ? plugin.doctorId : ""));
            maps.put("visitId_id", ((!TextUtils.isEmpty(plugin.visitId)) ? plugin.visitId : ""));
            UserTrack.trackEvent("a2ox2.im.plus_panel.disturb_confirm", "fuzhen_rp", maps);
        }

        plugin.getConsultBusiness().sendRefuseDisturb(plugin.doctorId, plugin.sessionId);
        plugin.showProgress();
    }
}
