/*
 * Reports the result of kicking the remote user to end a conversation: on success a board still in
 * the talking state records the talk length and moves to the over state, and the two error paths
 * log the error as JSON and show its message.
 */
package com.briretec.livestreamer.metting.bottom;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

/**
 * 踢出远端后结束通话
 */
class KickRemoteOverCallback implements StateListener {
	final LiveConsultMeetingBoard parent;

	KickRemoteOverCallback(LiveConsultMeetingBoard liveConsultMeetingBoard) {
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
		if (parent.state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
			// The elapsed count is copied before switching, so the over state has the talk length;
			// for example, 125 elapsed seconds are kept as 125 completed seconds.
			parent.completedSeconds = parent.elapsedSeconds;
			parent.switchToState(LiveConsultMeetingState.AHVoiceChatCardOverType);
		}
	}

	@Override
	public void setConfig(RtcErrorInfo error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "kick remote AHRtcError|" + JSONObject.toJSONString(error));
		MessageUtils.showToast(error.getMessage());
	}
}
