/*
 * Handles every event name the same way. A non-empty ticketId in the map calls showError on
 * AskVisitPrescribeEditActivity and sets its identityVerified flag. Its faceVerifyNotifier, if
 * set, is removed in either case.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.AskVisitPrescribeEditActivity;
import android.text.TextUtils;

import java.util.Map;

public class FlutterTicketCallback implements com.idlefish.flutterboost.b_2 {
    final AskVisitPrescribeEditActivity activity;

    public FlutterTicketCallback(AskVisitPrescribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String eventName, Map map) {
        String ticketId = (String) map.get("ticketId");
        if (!TextUtils.isEmpty(ticketId)) {
            activity.showError();
            activity.identityVerified = true;
        }

        if (activity.faceVerifyNotifier != null) {
            activity.faceVerifyNotifier.remove();
        }
    }
}
