/*
 * Runnable that passes a decoded bitmap and its ptsUsec value to a VideoFrameDecoder.FrameCallback
 * when run.
 */
package com.briretec.video.framework.util;

import android.graphics.Bitmap;

class BitmapCallbackTask implements Runnable {
	final VideoFrameDecoder owner;
	final VideoFrameDecoder.FrameCallback callback;
	final Bitmap bitmap;
	final long ptsUsec;
	
	BitmapCallbackTask(VideoFrameDecoder owner, VideoFrameDecoder.FrameCallback callback,
			Bitmap bitmap, long ptsUsec) {
		this.owner = owner;
		this.callback = callback;
		this.bitmap = bitmap;
		this.ptsUsec = ptsUsec;
	}
	
	@Override
	public void run() {
		// A null callback makes the run a no-op, so posting this task is harmless when no listener
		// is attached.
		if(callback != null) {
			callback.onFrameReady(bitmap, ptsUsec);
		}
	}
}
