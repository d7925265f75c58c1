/*
 * Drives the end-confirmation dialog. Confirming records an "endknow" click and asks liveScene to
 * update the current syllabus status, passing this listener to EndKnowRequestCallback so the reply
 * can reach both the board and this syllabus. Cancelling only records a "continueknow" click.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.selvodor.base.BaseActivity;

/**
 * 结束弹窗回调，确认后请求结束
 */
class EndKnowDialogListener implements DialogActionListener {
	final LiveConsultMeetingBoard parent;
	final Syllabus syllabus;

	EndKnowDialogListener(LiveConsultMeetingBoard liveConsultMeetingBoard, Syllabus syllabus) {
		this.parent = liveConsultMeetingBoard;
		this.syllabus = syllabus;
	}

	@Override
	public void onConfirm() {
		LiveTracker.getInstance().trackClick((BaseActivity) parent.getContext(), "live_endknow", "endknow", null);
		// No board state changes here; the call is started only by the request's success reply.
		parent.liveScene.updateCurrentSyllabusStatus(new EndKnowRequestCallback(this));
	}

	@Override
	public void onCancel() {
		LiveTracker.getInstance().trackClick((BaseActivity) parent.getContext(), "live_endknow", "continueknow", null);
	}

	@Override
	public boolean isCancelable() {
		return true;
	}
}
