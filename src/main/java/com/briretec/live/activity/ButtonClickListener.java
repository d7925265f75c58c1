/*
 * Click handler bound to one ButtonItem: a click runs that item's action, and an item whose action
 * is null ignores clicks.
 */
package com.briretec.live.activity;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	ButtonClickListener(TestWatchLiveActivity.ButtonAdapter a, TestWatchLiveActivity.ButtonItem i) {
		adapter = a; item = i;
	}
	final TestWatchLiveActivity.ButtonAdapter adapter;
	final TestWatchLiveActivity.ButtonItem item;
	@Override
	public void onClick(View v) {
		if (item.action != null) {
			item.action.run();
		}
	}
}
