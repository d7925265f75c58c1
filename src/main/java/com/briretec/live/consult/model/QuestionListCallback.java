/*
 * Publishes the questions from a successful list response on the view model's questions live data
 * and sets the page counter back to 1. Errors, and results of any other type, change nothing.
 */
package com.briretec.live.consult.model;

import com.briretec.live.consult.bean.QuestionsListResult;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class QuestionListCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    QuestionListCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int method, Object result) {
        if (result instanceof QuestionsListResult) {
            QuestionsListResult questionsListResult = (QuestionsListResult) result;
            // setValue notifies active observers at once, before the reset below, so an observer
            // that reads pageIndex during this call still sees the old page number.
            viewModel.questions.setValue(questionsListResult.result);

            // 重置页数
            viewModel.pageIndex = 1;
        }
    }

    @Override
    public void onError(RemoteRequest request, Object object, int method, MtopResponse result) {

    }
}
