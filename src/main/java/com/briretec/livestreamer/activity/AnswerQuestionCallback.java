/*
 * Completes an answer-question request for one question. On success it marks that question
 * answered, closes the question panel and sets questionsDirty on the consult view model. On error
 * everything stays as it was.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.business.out.QuestionStatus;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class AnswerQuestionCallback implements RequestListener {

    final StreamerActivity activity;
    final AHLiveDetailOutdata.Extensions.Question question;

    AnswerQuestionCallback(StreamerActivity streamerActivity, AHLiveDetailOutdata.Extensions.Question question2) {
        this.activity = streamerActivity;
        this.question = question2;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object obj, int i, Object obj2) {
        // The field holds the reference the caller passed in, so the status change is seen through
        // every reference to that question object.
        this.question.status = QuestionStatus.ANSWERED.getStatus();
        this.activity.questionPanel.dismiss();
        this.activity.consultViewModel.questionsDirty = true;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object obj, int i, MtopResponse mtopResponse) {
    }
}
