/*
 * Runs a call request once permissions are granted. It stops if a call is already active, builds
 * the conference info from the request, and opens the doctor or patient call screen through
 * RtcLauncher. The patient path first stores the user's identity in the RtcManager singleton.
 */
package com.briretec.rtc;

import android.content.Context;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;

final class CallStartTask implements Runnable {
    final RtcActionInfo actionInfo;
    final Context context;

    CallStartTask(RtcActionInfo actionInfo, Context context) {
        this.actionInfo = actionInfo;
        this.context = context;
    }

    @Override
    public void run() {
        // isInCall is false while Bluetooth permission is missing on Android 12 and later, so the
        // request then proceeds. A doctor already in a call gets a toast, a patient is ignored
        // silently, and any other role continues.
        if (RtcLauncher.isInCall()) {
            if ("doctor".equals(actionInfo.role)) {
                MessageUtils.showToast("正在语音通话，请稍后再试");
                return;
            } else if ("patient".equals(actionInfo.role)) {
                /**if patient in call, then ignore*/
                return;
            }
        }
        AHRtcConferenceInfo confInfo = actionInfo.convert2ConfInfo();
        // A null conversion result ends the task with no launch and no message.
        if (confInfo != null) {
            if ("call".equalsIgnoreCase(actionInfo.action) &&
                    actionInfo.extentions != null) {
                confInfo.addCallee(new AHRtcUserInfo(actionInfo.extentions.uiend, actionInfo.userName, "patient"));
            }

            // Any other role, including a missing one, starts the patient screen.
            if ("doctor".equalsIgnoreCase(actionInfo.role)) {
                RtcLauncher.launchDoctorCall(context, confInfo, actionInfo.rawExtroInfo);
            } else {
                // set userId and userName when start Patient Call Activity
                RtcManager.getInstance().setUserId(actionInfo.userId);
                RtcManager.getInstance().setUserName(actionInfo.userName);
                RtcLauncher.launchPatientCall(context, confInfo, actionInfo.rawExtroInfo, actionInfo.callSource);
            }
        }
    }
}
