/*
 * First step of passing a diagnosis: when kicking the remote user succeeds, initialize sends
 * passDiagnose for the board's liveId and the stored remoteId, and PassDiagnoseCallback completes
 * the chain. On either error path the chain stops here, so passDiagnoseBtn is restored and the
 * message shown without any pass request being sent.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

/**
 * 踢出远端后通过问诊
 */
class KickRemoteCallback implements StateListener {
	final LiveConsultMeetingBoard parent;
	final String remoteId;

	KickRemoteCallback(LiveConsultMeetingBoard liveConsultMeetingBoard, String remoteId) {
		this.parent = liveConsultMeetingBoard;
		this.remoteId = remoteId;
	}

	@Override
	public void onState(AHLiveError error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "kickRemote because HOST_REMOTE_OFFLINE onFail:" + error.getMessage());
		parent.passDiagnoseBtn.showContent();
		MessageUtils.showToast(error.getMessage());
	}

	@Override
	public void initialize() {
		// Passes this callback on so the next step can reach the board through it.
		parent.viewModel.passDiagnose(parent.liveId, remoteId, new PassDiagnoseCallback(this));
	}

	@Override
	public void setConfig(RtcErrorInfo error) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "kickRemote because HOST_REMOTE_OFFLINE onFail:" + error.getMessage());
		parent.passDiagnoseBtn.showContent();
		MessageUtils.showToast(error.getMessage());
	}
}
