package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.util.LiveTracker;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;

/**
 * 确认挂断弹窗，处理挂断动作
 */
class AvchatEndDialogListener implements DialogActionListener {
	final LiveConsultMeetingBoard parent;

	AvchatEndDialogListener(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onConfirm() {
		// Tracking params are read before the call is ended so they describe that call.
		// callingDiagnose and its userDiagnose must be non-null here.
		HashMap<String, String> paramsForEndAvchat = new HashMap<>();
		paramsForEndAvchat.put("user_id", parent.callingDiagnose.userDiagnose.userId);
		paramsForEndAvchat.put("avchat_status", parent.getStatusUTPropertie());
		LiveTracker.getInstance().trackClick((BaseActivity) parent.getContext(), "live_avchat", "conendavchat", paramsForEndAvchat);
		parent.onTalkingTimeout();
	}

	/**
	 * Cancel does nothing, and the call goes on.
	 */
	@Override
	public void onCancel() {

	}

	@Override
	public boolean isCancelable() {
		return true;
	}
}
