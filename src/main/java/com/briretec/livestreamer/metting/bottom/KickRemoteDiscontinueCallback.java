/*
 * Reports the result of kicking the remote user to pause a conversation: on success the board
 * moves from talking to discontinued, and the two error paths log the error as JSON and show its
 * message.
 */
package com.briretec.livestreamer.metting.bottom;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

/**
 * 踢出远端后暂时中断通话
 */
class KickRemoteDiscontinueCallback implements StateListener {
	final LiveConsultMeetingBoard parent;

	KickRemoteDiscontinueCallback(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onState(AHLiveError error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "kick remote AHLiveError|" + JSONObject.toJSONString(error));
		MessageUtils.showToast(error.getMessage());
	}

	@Override
	public void initialize() {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "kick remote success");
		// The switch happens only if the board is still talking when the kick completes; in any
		// other state a success leaves the state as it is.
		if (parent.state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
			parent.switchToState(LiveConsultMeetingState.AHVoiceChatCardDiscontinueType);
		}
	}

	@Override
	public void setConfig(RtcErrorInfo error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "kick remote AHRtcError|" + JSONObject.toJSONString(error));
		MessageUtils.showToast(error.getMessage());
	}
}
