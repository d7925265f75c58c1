/*
 * Pushes each non-null diagnose update into the waiting component. It stores the info and shows
 * the user's queue number and the count ahead of them. It then sends the handler a message whose
 * arg1 reflects the user's diagnose status.
 */
package com.briretec.live.consult.component;

import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.DiagnoseInfo;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.live.consult.bean.DiagnoseInfoC;

import java.text.DecimalFormat;

class WaitingDiagnoseObserver implements Observer {
    final AHLiveWaitingBottomComponentC waitingComponent;

    WaitingDiagnoseObserver(AHLiveWaitingBottomComponentC bottomComponent) {
        waitingComponent = bottomComponent;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onDiagnoseChanged((DiagnoseInfoC) o);
    }

    public void onDiagnoseChanged(@Nullable DiagnoseInfoC diagnoseInfoC) {
        if (diagnoseInfoC == null) {
            return;
        }

        // Stored even when userDiagnose is null, because the early return below comes after it.
        waitingComponent.diagnoseInfo = diagnoseInfoC;

        DiagnoseInfo diagnoseInfo = diagnoseInfoC.userDiagnose;
        Log.d("AHLiveWaitingBottomComp", "onChanged: " + diagnoseInfo);
        if (diagnoseInfo == null) {
            return;
        }

        if (diagnoseInfo.queueNo != null) {
            // A queue number that fails to parse shows as 00; the "00" pattern pads to at least
            // two digits, so "7" becomes "07" and "123" stays "123".
            long userNumberInt = 0;
            try {
                userNumberInt = Long.parseLong(diagnoseInfo.queueNo);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            DecimalFormat df = new DecimalFormat("00");
            String s = df.format(userNumberInt);
            waitingComponent.userNumber.setText(s);
        }

        if (diagnoseInfo.preQueueNum != null) {
            waitingComponent.preQueueNum.setText(diagnoseInfo.preQueueNum);
        }

        // The message is sent for every status: waiting, skipped, and suspended or ABNORMAL_ENDED
        // each set arg1, and any other status leaves arg1 at 0.
        Message msg = waitingComponent.handler.obtainMessage();
        if (AHLiveConstants.waitDiagnoseStatus.equals(diagnoseInfo.status)) {
            msg.arg1 = AHLiveWaitingBottomComponentC.MSG_NORMAL;
        } else if (AHLiveConstants.skippedStatus.equals(diagnoseInfo.status)) {
            msg.arg1 = AHLiveWaitingBottomComponentC.MSG_MISSED_CALL;
        } else if (AHLiveConstants.suspendedStatus.equals(diagnoseInfo.status) || "ABNORMAL_ENDED".equals(diagnoseInfo.status)) {
            msg.arg1 = AHLiveWaitingBottomComponentC.MSG_CONNECTION_BROKEN;
        }
        waitingComponent.handler.sendMessage(msg);
    }
}
