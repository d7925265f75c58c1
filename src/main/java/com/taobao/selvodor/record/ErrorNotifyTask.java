/*
 * Carries an error code and message so AudioRecorder.notifyError can call onError on the handler's
 * thread when it is raised elsewhere. notifyError posts this only after checking that the listener
 * is not null.
 */
package com.taobao.selvodor.record;

class ErrorNotifyTask implements Runnable {
	final AudioRecorder recorder;
	final int errorCode;
	final String message;

	ErrorNotifyTask(final AudioRecorder recorder, int errorCode, String message) {
		this.recorder = recorder;
		this.errorCode = errorCode;
		this.message = message;
	}
	@Override
	public void run() {
		recorder.listener.onError(errorCode, message);
	}
}
