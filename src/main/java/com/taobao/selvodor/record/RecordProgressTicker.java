/*
 * Reports recording time in milliseconds since startTime and reposts itself every progressInterval
 * until AudioRecorder.stop, or the read loop's failure path, removes it.
 */
package com.taobao.selvodor.record;

class RecordProgressTicker implements Runnable {
	final AudioRecorder recorder;
	RecordProgressTicker(AudioRecorder recorder) {
		this.recorder = recorder;
	}
	@Override
	public void run() {
		if (recorder.listener != null) {
			recorder.listener.onProgress((int)(System.currentTimeMillis() - recorder.startTime));
		}
		recorder.handler.postDelayed(this, recorder.progressInterval);
	}
}
