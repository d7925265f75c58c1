/*
 * Receives the server reply to refusing a queued user's call request, reaching the board through
 * the refuse dialog callback and its menu listener. On success it shows loading and reloads the
 * current diagnose and the waiting list for the live room. On error it shows loading and a toast
 * with the server message.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class RefuseDiagnoseCallback implements RequestListener {

    final RefuseDialogCallback parent;

    RefuseDiagnoseCallback(RefuseDialogCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object obj, int i, Object data) {
        LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "refuseDiagnose success");
        ((AHBaseActivity) this.parent.parent.board.getContext()).showLoading();
        // The current diagnose is refetched before the waiting list, both for the same liveId.
        this.parent.parent.board.viewModel.requestCurrentDiagnose(this.parent.parent.board.liveId);
        this.parent.parent.board.viewModel.loadDiagnoseList(this.parent.parent.board.liveId);
    }

    @Override
    public void onError(RemoteRequest request, Object obj, int i, MtopResponse mtopResponse) {
        LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "refuseDiagnose error|" + mtopResponse.getRetMsg());
        ((AHBaseActivity) this.parent.parent.board.getContext()).showLoading();
        // Uses the same MtopResponse message that is logged above, so the toast and the log agree.
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }
}
