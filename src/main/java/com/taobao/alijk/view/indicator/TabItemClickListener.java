/*
 * Click handler for a TabPageIndicator's tabs that moves the indicator's pager to the clicked
 * tab's index.
 */
package com.taobao.alijk.view.indicator;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
	final TabPageIndicator indicator;

	TabItemClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than a TabView throw ClassCastException here.
		TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) v;
		// Read before setCurrentItem so the old and new pages can be compared.
		int oldSelected = indicator.pager.getCurrentItem();
		int newSelected = tabView.getIndex();
		indicator.pager.setCurrentItem(newSelected);
		if (oldSelected == newSelected && indicator.listener != null) {
			TabPageIndicator.TabListener reselectListener = indicator.listener;
			return;
		}
		if (indicator.listener != null && oldSelected != newSelected) {
			TabPageIndicator.TabListener selectListener = indicator.listener;
		}
	}
}
