/*
 * Posted by MuteCallback once the mute request succeeds.
 */
package com.briretec.im.adapter;

class MuteSuccessTask implements Runnable{
	final MuteCallback owner;

	MuteSuccessTask(MuteCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
