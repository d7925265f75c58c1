/*
 * Thread that drives a VideoFrameDecoder in order: prepare the decoder, run its decode loop, then
 * release it.
 */
package com.briretec.video.framework.util;

class FrameThread extends Thread {
	final VideoFrameDecoder owner;
	
	FrameThread(VideoFrameDecoder owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.prepareDecoder();
		owner.decodeLoop();
		owner.releaseDecoder();
	}
}
