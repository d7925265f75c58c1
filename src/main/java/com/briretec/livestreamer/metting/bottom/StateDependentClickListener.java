/*
 * Opens the refuse menu in the normal state and the talking menu in the talking state, anchored to
 * the clicked view; in every other state the click does nothing.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.View;

/**
 * 按当前状态弹出对应菜单
 */
class StateDependentClickListener implements View.OnClickListener {
	final LiveConsultMeetingBoard parent;

	StateDependentClickListener(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onClick(View v) {
		if (parent.state == LiveConsultMeetingState.AHVoiceChatCardNormalType) {
			parent.showRefuseMenu(v);
		} else if (parent.state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
			parent.showTalkingMenu(v);
		}
	}
}
