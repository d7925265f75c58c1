/*
 * Posted by RecordTask with a maxDuration delay so recording ends through AudioRecorder.stop
 * unless stop has already removed it.
 */
package com.taobao.selvodor.record;

class StopRecordTask implements Runnable {
	final AudioRecorder recorder;
	StopRecordTask(final AudioRecorder recorder) {
		this.recorder = recorder;
	}
	@Override
	public void run() {
		recorder.stop();
	}
}
