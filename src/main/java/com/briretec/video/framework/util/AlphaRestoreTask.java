/*
 * Runnable that, when run, sets the view's alpha back to the alpha value held by the given
 * CacheStore.
 */
package com.briretec.video.framework.util;

import android.view.View;

class AlphaRestoreTask implements Runnable {
	final CacheStore container;
	final View view;
	
	AlphaRestoreTask(CacheStore container, View view) {
		this.container = container;
		this.view = view;
	}
	
	@Override
	public void run() {
		view.setAlpha(container.alpha);
	}
}
