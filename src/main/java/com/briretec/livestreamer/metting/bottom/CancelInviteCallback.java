/*
 * Reports the result of cancelling a pending invite back to the board: initialize is the success
 * path, while onState and setConfig carry the two kinds of error. Every path restores
 * cancelCallBtn, but only success moves the board back to the normal state.
 */
package com.briretec.livestreamer.metting.bottom;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

/**
 * 取消邀请回调
 */
class CancelInviteCallback implements StateListener {
	final LiveConsultMeetingBoard parent;

	CancelInviteCallback(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onState(AHLiveError error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "cancel invite AHLiveError|" + JSONObject.toJSONString(error));
		// The button is restored before the toast on each path, so it is usable again whether or
		// not the cancel worked.
		parent.cancelCallBtn.showContent();
		MessageUtils.showToast(error.getMessage());
	}

	@Override
	public void initialize() {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "cancel invite success");
		parent.cancelCallBtn.showContent();
		parent.switchToState(LiveConsultMeetingState.AHVoiceChatCardNormalType);
	}

	@Override
	public void setConfig(RtcErrorInfo error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "cancel invite AHRtcError|" + JSONObject.toJSONString(error));
		parent.cancelCallBtn.showContent();
		MessageUtils.showToast(error.getMessage());
	}
}
