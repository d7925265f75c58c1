/*
 * Routes each click to the board's onBackPressed, the same action ToggleClickListener takes; the
 * clicked view is not used.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.View;

/**
 * 点击后执行回退
 */
class ConfirmClickListener implements View.OnClickListener {
	final LiveConsultMeetingBoard parent;

	ConfirmClickListener(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onClick(View v) {
		parent.onBackPressed();
	}
}
