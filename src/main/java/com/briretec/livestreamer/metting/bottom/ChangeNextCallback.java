/*
 * Handles the network reply to a change-next request. Both outcomes restore changeNextBtn on the
 * board. Success returns the board to the normal state, while an error leaves the state untouched
 * and logs and shows the server's return message.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class ChangeNextCallback implements RequestListener {
	final LiveConsultMeetingBoard parent;

	ChangeNextCallback(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "change next success");
		// The button is restored before the state switch, so the normal state starts with it
		// usable.
		parent.changeNextBtn.showContent();
		parent.switchToState(LiveConsultMeetingState.AHVoiceChatCardNormalType);
	}

	@Override
	public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "change next error|" + mtopResponse.getRetMsg());
		parent.changeNextBtn.showContent();
		MessageUtils.showToast(mtopResponse.getRetMsg());
	}
}
