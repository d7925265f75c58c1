/*
 * Runs after a failed mute request and acts only when the caller supplied a callback.
 */
package com.briretec.im.adapter;

import com.briretec.im.model.AHIMError;

class MuteErrorTask implements Runnable{
	final MuteCallback owner;
	MuteErrorTask(MuteCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (null != owner.callback) {
			AHIMError error = new AHIMError();
		}
	}
}
