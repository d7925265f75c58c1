/*
 * Sends each click to the board's onBackPressed, the same action ConfirmClickListener takes; the
 * view is ignored.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.View;

/**
 * 回退事件响应器
 */
class ToggleClickListener implements View.OnClickListener {
	final LiveConsultMeetingBoard parent;

	ToggleClickListener(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onClick(View v) {
		parent.onBackPressed();
	}
}
