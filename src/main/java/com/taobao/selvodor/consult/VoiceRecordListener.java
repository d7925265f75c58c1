/*
 * Reflects recorder events in the input bar. Start shows the recording view, cancel opens the
 * record dialog, stop reports errors and schedules the hint reset, and progress shows the
 * remaining seconds.
 */
package com.taobao.selvodor.consult;

import android.view.View;

import com.briretec.client.resource.ClientResources;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.imuikit.audio.SendAudioRecordHelper;
import com.taobao.diandian.util.LogFacade;

class VoiceRecordListener implements SendAudioRecordHelper.RecordStateListener {

    final ChatInputController owner;

    VoiceRecordListener(ChatInputController controller) {
        owner = controller;
    }

    @Override
    public void onStart() {
        owner.voiceRadioText.setText(ClientResources.StringRes.ah_consult_record_release_completed);
        owner.voiceView.setVisibility(View.VISIBLE);
        owner.voiceView.showSendState();
    }

    @Override
    public void onCancel() {
        owner.voiceView.reset();
        owner.voiceView.setVisibility(View.GONE);
        // A cancel opens AudioRecordDialog, whose send action reaches sendAudio.
        owner.showVoiceDialog();
    }

    @Override
    public void onStop(int errCode, String errorMsg, boolean cancelled) {
        LogFacade.info(owner.tag, "errorMsg:" + errorMsg);
        // Code 1 asks for permission and starts recording again, code 2 shows the
        // speaking-time-too-short message in the recording view, code 3 shows nothing, and any
        // other code shows a failure toast.
        if(errCode == 1){
            owner.voiceRecorder.requestPermissionAndStart();
        }else{
            if(errCode == 2){
                owner.voiceView.showError("说话时间太短");
            }else if(errCode != 3){
                MessageUtils.showToast(owner.getContext(), owner.getContext().getString(ClientResources.StringRes.ah_consult_record_fail));
            }
        }

        // Release and the hint reset run for every code, including 1.
        owner.voiceRecorder.release();
        owner.scheduleHideHint();
    }

    @Override
    public void onProgress(int seconds) {
        // At the 60-second cap a toast shows the maximum duration message, and the countdown then
        // shows 0.
        if (seconds == 60) {
            MessageUtils.showToast(owner.getContext(), owner.getContext().getString(ClientResources.StringRes.ah_consult_duration_max));
        }
        // Counts down from the 60-second cap: 45 seconds shows 15.
        owner.voiceView.showCountdown(60 - seconds);
    }
}
