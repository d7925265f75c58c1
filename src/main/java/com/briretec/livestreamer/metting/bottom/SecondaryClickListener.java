/*
 * Collapses the board on any click routed through it; the clicked view is ignored and no state is
 * checked.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.View;

/**
 * 响应点击事件，折叠面板界面
 */
class SecondaryClickListener implements View.OnClickListener {
	final LiveConsultMeetingBoard parent;

	SecondaryClickListener(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onClick(View v) {
		parent.collapseBoard();
	}
}
