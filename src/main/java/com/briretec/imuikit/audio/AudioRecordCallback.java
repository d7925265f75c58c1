/*
 * Forwards AudioRecorder results to a SendAudioRecordHelper. It updates the helper's recording
 * flag and recordedSeconds, and passes events on to helper.listener when a listener is set.
 */
package com.briretec.imuikit.audio;

import com.taobao.diandian.util.LogFacade;

class AudioRecordCallback implements AudioRecorder.RecordCallback {

	final SendAudioRecordHelper helper;

	AudioRecordCallback(final SendAudioRecordHelper sendAudioRecordHelper){
		helper=sendAudioRecordHelper;
	}

	@Override
	public void onFinish(String filePath, int seconds) {
		LogFacade.error("SendAudioRecordHelper", "AudioRecorder onAudioRecordSuccess:path:" + filePath + ",duration:" + seconds);
		// The helper's state is updated before the listener check, so it holds even when no
		// listener is attached.
		helper.recordedSeconds = seconds;
		helper.recording = false;
		if (helper.listener == null)
			return;
		// Without autoSend the listener gets onCancel; with autoSend it gets onStop with type 3
		// and autoSend true.
		if (!helper.autoSend) {
			helper.listener.onCancel();
		} else {
			helper.listener.onStop(3, "canceled by self", true);
		}
	}

	@Override
	public void onProgress(int currentMillisecond) {
		LogFacade.info("SendAudioRecordHelper", "AudioRecorder onAudioRecordProgressUpdate:" + currentMillisecond);
		helper.recordedSeconds = currentMillisecond;
		if (helper.listener == null)
			return;

		// The listener receives the value only after helper.toSeconds converts it.
		helper.listener.onProgress(helper.toSeconds(currentMillisecond));

	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		LogFacade.error("SendAudioRecordHelper", "AudioRecorder onAudioRecordError:errorCode:" + errorCode + ", errorMsg:" + errorMessage);
		helper.recording = false;
		if (helper.listener != null) {
			// 错误码 8、1、2、3 归为类型 1，错误码 7 归为类型 2，其余为 0
			int errorType;
			if (errorCode == 8
					|| errorCode == 1
					|| errorCode == 2
					|| errorCode == 3) {
				errorType = 1;
			} else if (errorCode == 7) {
				errorType = 2;
			} else {
				errorType = 0;
			}
			// The helper's current autoSend flag is passed through unchanged.
			helper.listener.onStop(errorType, errorMessage, helper.autoSend);
		}
	}
}
