/*
 * Network callback for the request sent when a question is finished. On success it passes the
 * question to the fragment's external action listener so the host can react. On error nothing
 * happens, so the host is not told.
 */
package com.briretec.livestreamer.questions;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class FinishQuestionCallback implements RequestListener {

    final QuestionListFragment fragment;
    final AHLiveDetailOutdata.Extensions.Question question;

    FinishQuestionCallback(QuestionListFragment fragment, AHLiveDetailOutdata.Extensions.Question question) {
        this.fragment = fragment;
        this.question = question;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object reqContext, int state, Object data) {
        // fragment.actionListener is the listener given to newInstance, not the adapter's
        // FragmentAdapterListener, so this reaches the host instead of looping back into the
        // fragment.
        if (fragment.actionListener != null) {
            fragment.actionListener.onFinishQuestion(question);
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object reqContext, int errCode, MtopResponse mtopResponse) {

    }

}
