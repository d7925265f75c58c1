/*
 * Runnable that calls onNoFrame on the FrameCallback when run, and does nothing when the callback
 * is null.
 */
package com.briretec.video.framework.util;

class ErrorCallbackTask implements Runnable {
	final VideoFrameDecoder owner;
	final VideoFrameDecoder.FrameCallback callback;
	
	ErrorCallbackTask(VideoFrameDecoder owner, VideoFrameDecoder.FrameCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if(callback != null) {
			callback.onNoFrame();
		}
	}
}
