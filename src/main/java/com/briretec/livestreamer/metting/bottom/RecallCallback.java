/*
 * Reports the result of calling the remote user again: initialize, the success path, restores
 * recallBtn and moves the board to the calling state, while onState and setConfig log the error as
 * JSON, restore the button and show the error message.
 */
package com.briretec.livestreamer.metting.bottom;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

/**
 * 重新呼叫回调
 */
class RecallCallback implements StateListener {
	final LiveConsultMeetingBoard parent;

	RecallCallback(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onState(AHLiveError error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "recall AHLiveError|" + JSONObject.toJSONString(error));
		parent.recallBtn.showContent();
		MessageUtils.showToast(error.getMessage());
	}

	@Override
	public void initialize() {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "recall success");
		parent.recallBtn.showContent();
		// This is the same target state as a first invite, so a recall re-enters the calling flow.
		parent.switchToState(LiveConsultMeetingState.AHVoiceChatCardCallingType);
	}

	@Override
	public void setConfig(RtcErrorInfo error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "recall AHRtcError|" + JSONObject.toJSONString(error));
		parent.recallBtn.showContent();
		MessageUtils.showToast(error.getMessage());
	}
}
