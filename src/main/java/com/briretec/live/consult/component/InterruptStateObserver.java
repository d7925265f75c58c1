/*
 * Observes a string status and forwards each non-empty value to the waiting component's handler as
 * a Message.
 */
package com.briretec.live.consult.component;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class InterruptStateObserver implements Observer {
    final AHLiveWaitingBottomComponentC waitingComponent;

    InterruptStateObserver(AHLiveWaitingBottomComponentC bottomComponent) {
        waitingComponent = bottomComponent;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onStatusChanged((String) o);
    }

    public void onStatusChanged(@Nullable String statusC) {
        if (TextUtils.isEmpty(statusC)) {
            return;
        }

        // A message is sent for every non-empty status; only "INTERRUPT" sets arg1 to
        // MSG_CONNECTION_BROKEN, and any other value leaves arg1 at its obtained default of 0.
        Message msg = waitingComponent.handler.obtainMessage();
        if ("INTERRUPT".equals(statusC)) {
            msg.arg1 = AHLiveWaitingBottomComponentC.MSG_CONNECTION_BROKEN;
        }
        waitingComponent.handler.sendMessage(msg);
    }
}
