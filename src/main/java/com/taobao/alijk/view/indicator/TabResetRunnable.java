/*
 * When run, clears the indicator's selected tab, but does nothing if the from and to indices are
 * equal.
 */
package com.taobao.alijk.view.indicator;

class TabResetRunnable implements Runnable {
	final TabPageIndicator indicator;
	final int fromIndex;
	final int toIndex;

	TabResetRunnable(TabPageIndicator indicator, int fromIndex, int toIndex) {
		this.indicator = indicator;
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public void run() {
		if (fromIndex == toIndex) {
			return;
		}
		indicator.selectedTab = null;
	}
}
