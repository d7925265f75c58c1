/*
 * Second step of passing a diagnosis, created by KickRemoteCallback, whose parent field holds the
 * board. Both outcomes restore passDiagnoseBtn; success returns the board to the normal state, and
 * an error logs and shows the server return message.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class PassDiagnoseCallback implements RequestListener {
	final KickRemoteCallback parent;

	PassDiagnoseCallback(KickRemoteCallback kickRemoteCallback) {
		this.parent = kickRemoteCallback;
	}

	@Override
	public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "pass diagnose success");
		parent.parent.passDiagnoseBtn.showContent();
		// Reached only after both the kick and the pass request have succeeded.
		parent.parent.switchToState(LiveConsultMeetingState.AHVoiceChatCardNormalType);
	}

	@Override
	public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
		LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "pass diagnose error|" + mtopResponse.getRetMsg());
		parent.parent.passDiagnoseBtn.showContent();
		MessageUtils.showToast(mtopResponse.getRetMsg());
	}
}
