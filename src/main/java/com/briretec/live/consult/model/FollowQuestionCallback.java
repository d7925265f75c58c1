/*
 * Turns a successful follow or unfollow request for one question into a FollowQuestionBean posted
 * on the view model's followQuestion live data. The bean carries the question id, the requested
 * follow state and the list position given at construction, so an observer can update that one
 * row. Failures are only logged.
 */
package com.briretec.live.consult.model;

import com.briretec.live.consult.bean.observer.FollowQuestionBean;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class FollowQuestionCallback implements RequestListener {

    /**
     * Adapter position of the question's row when the request was made; it is copied unchanged
     * into the bean.
     */
    final int viewPosition;
    final String questionId;
    final boolean follow;
    final LiveConsultViewModel viewModel;

    FollowQuestionCallback(LiveConsultViewModel viewModel, boolean follow, String questionId, int viewPosition) {
        this.viewModel = viewModel;
        this.follow = follow;
        this.questionId = questionId;
        this.viewPosition = viewPosition;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int method, Object result) {
        FollowQuestionBean bean = new FollowQuestionBean();
        bean.follow = follow;
        bean.questionId = questionId;
        bean.viewPosition = viewPosition;
        // postValue may be called from any thread; if two beans are posted before the main thread
        // runs, observers receive only the later one.
        viewModel.followQuestion.postValue(bean);
    }

    @Override
    public void onError(RemoteRequest request, Object object, int method, MtopResponse result) {
        LogFacade.error("LiveConsultViewModel", "AHLiveBusiness|questionDelete|onError:" + result.getRetMsg());
    }
}
