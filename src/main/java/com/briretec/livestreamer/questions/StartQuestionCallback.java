/*
 * Network callback for the start-question request. On success it gives the question to the
 * fragment's external listener, not the adapter's, so the host hears of a start only after the
 * request succeeds. Errors are ignored and no one is notified.
 */
package com.briretec.livestreamer.questions;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class StartQuestionCallback implements RequestListener {

    final QuestionListFragment fragment;
    final AHLiveDetailOutdata.Extensions.Question question;

    StartQuestionCallback(QuestionListFragment fragment, AHLiveDetailOutdata.Extensions.Question question) {
        this.fragment = fragment;
        this.question = question;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object reqContext, int errCode, MtopResponse mtopResponse) {

    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object reqContext, int state, Object data) {
        // The external listener may be null, for example when newInstance received none; then
        // success is silent.
        if (fragment.actionListener != null) {
            fragment.actionListener.onStartQuestion(question);
        }
    }
}
