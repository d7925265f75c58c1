/*
 * Reports the result of sending an invite: initialize, the success path, moves the board to the
 * calling state, while onState and setConfig log the error as JSON and show its message.
 */
package com.briretec.livestreamer.metting.bottom;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

/**
 * 邀请回调
 */
class InviteCallback implements StateListener {
	final LiveConsultMeetingBoard parent;

	InviteCallback(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onState(AHLiveError error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "invite AHLiveError|" + JSONObject.toJSONString(error));
		// Unlike the cancel and recall callbacks, no button is restored here and the board state
		// is left as it was.
		MessageUtils.showToast(error.getMessage());
	}

	@Override
	public void initialize() {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "invite success");
		parent.switchToState(LiveConsultMeetingState.AHVoiceChatCardCallingType);
	}

	@Override
	public void setConfig(RtcErrorInfo error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "invite AHRtcError|" + JSONObject.toJSONString(error));
		MessageUtils.showToast(error.getMessage());
	}
}
