/*
 * Handles an event carrying a ticketId for CheckRisksService: a missing or empty id logs the user
 * out, and in every case lifecycle callbacks are re-enabled and any pending face-verify handle is
 * removed.
 */
package com.taobao.selvodor.nurse;

import android.text.TextUtils;

import com.idlefish.flutterboost.EventListener;
import com.taobao.diandian.util.TaoLog2;

import java.util.Map;

class TicketListener implements EventListener {
    final CheckRisksService owner;

    TicketListener(final CheckRisksService owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(final String event, final Map arguments) {
        // The cast expects the value under ticketId to be a String or null.
        final String ticketId = (String) arguments.get("ticketId");
        if (TextUtils.isEmpty(ticketId)) {
            TaoLog2.info("CheckRisksService", "code=1000_11，logoutApp()");
            this.owner.logout();
        }
        this.owner.lifecycleCallbacks.setEnabled(true);
        if (this.owner.faceVerifyHandle != null) {
            this.owner.faceVerifyHandle.remove();
        }
    }
}
