/*
 * Click handler for the dialog button labelled 返回, wired through setOnSendListener; it only logs a
 * tracking event with conversation and doctor ids and sends no message.
 */
package com.briretec.consult.component;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.HashMap;
import java.util.Map;

class DeclineConfirmListener implements View.OnClickListener {
    final AcceptOrderComponent owner;

    DeclineConfirmListener(AcceptOrderComponent acceptOrderComponent) {
        owner = acceptOrderComponent;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> properties = new HashMap<>();

        // conversation_id is left out until the owner has received conversation info.
        if (owner.conversationInfo != null) {
            properties.put("conversation_id", owner.conversationInfo.getSessionId());
        }
        properties.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        UserTrack.trackEvent("a2ox2.im.confirm_accept_order.no",
                "inquiryfast", properties);
    }
}
