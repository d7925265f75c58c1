/*
 * Reacts to the voice recorder's state changes by updating the bar's hold-to-speak label and
 * recording view. Start shows the view. Cancel hides it and hands the recorded file and its length
 * to the bar for sending. Stop reports errors, releases the recorder and schedules the hint reset,
 * and progress shows the seconds left out of 60.
 */
package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.imuikit.audio.SendAudioRecordHelper;
import com.taobao.diandian.util.LogFacade;

class VoiceRecordListener implements SendAudioRecordHelper.RecordStateListener {
    final DefaultInputBarView owner;

    VoiceRecordListener(DefaultInputBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.holdToSpeakText.setText("松手完成");
        if (owner.voiceRecordingView != null) {
            owner.voiceRecordingView.setVisibility(View.VISIBLE);
            owner.voiceRecordingView.reset();
            owner.voiceRecordingView.showSendState();
        }
    }

    @Override
    public void onCancel() {
        if (owner.voiceRecordingView != null) {
            owner.voiceRecordingView.stopWave();
            owner.voiceRecordingView.setVisibility(View.GONE);
        }
        if (60000 == owner.voiceRecorder.getRecordedSeconds()) {
            owner.holdToSpeakText.setText("按住说话");
        }
        owner.sendVoiceMessage(owner.voiceRecorder.getMp3Path(), owner.voiceRecorder.toSeconds(owner.voiceRecorder.getRecordedSeconds()));
    }

    @Override
    public void onStop(int errorCode, String errorMsg, boolean isStopForce) {
        LogFacade.info("DefaultInputBarView", "errorMsg:" + errorMsg);
        // clearInput sets the recorder to null, so stop callbacks that arrive afterwards are
        // ignored.
        if (owner.voiceRecorder == null) return;
        // Code 1 asks for permission and starts again, 2 shows a too-short message unless the stop
        // was forced, 3 stays silent, and any other code shows a failure toast.
        if (errorCode == 1) {
            owner.voiceRecorder.requestPermissionAndStart();
        } else if (errorCode == 2) {
            if (owner.voiceRecordingView != null && !isStopForce) {
                owner.voiceRecordingView.showError("说话时间太短");
            }
        } else if (errorCode != 3) {
            MessageUtils.showToast(owner.chatContext.getContext(), "录音失败");
        }

        owner.voiceRecorder.release();
        owner.scheduleHintReset();
    }

    @Override
    public void onProgress(int seconds) {
        if (seconds == 60) {
            MessageUtils.showToast(owner.chatContext.getContext(), "录音时间已满");
        }
        // Example: 45 seconds elapsed shows 15 remaining.
        int countDown = 60 - seconds;
        if (owner.voiceRecordingView != null) {
            owner.voiceRecordingView.showCountdown(countDown);
        }
    }
}
