/*
 * Replays a stored touch event into a given parent view group when run, so the dispatch can be
 * queued for later instead of made inline.
 */
package com.briretec.imkit.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchDispatchTask implements Runnable {
	final ObservableTMListView owner;
	final ViewGroup parent;
	final MotionEvent event;

	TouchDispatchTask(ObservableTMListView owner, ViewGroup parent,
			MotionEvent event) {
		this.owner = owner;
		this.parent = parent;
		this.event = event;
	}

	@Override
	public void run() {
		parent.dispatchTouchEvent(event);
	}
}
