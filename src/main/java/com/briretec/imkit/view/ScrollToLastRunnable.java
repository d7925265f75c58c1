/*
 * When run, sets the owner's selection to its adapter's item count so the list moves to its end;
 * it is posted after size changes while in last mode.
 */
package com.briretec.imkit.view;

class ScrollToLastRunnable implements Runnable {

	final ObservableTMPullToRefreshListView owner;

	ScrollToLastRunnable(ObservableTMPullToRefreshListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.setSelection(owner.listView.getAdapter().getCount());
	}
}
