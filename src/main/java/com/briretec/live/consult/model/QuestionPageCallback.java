/*
 * Handles the reply for one page of questions. On success it publishes the page, whether more
 * pages exist and the total count. On failure it clears the loading flag, turns off loading more
 * and moves the page counter back by one.
 */
package com.briretec.live.consult.model;

import com.briretec.live.consult.bean.QuestionsListResult;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class QuestionPageCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    QuestionPageCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int method, Object result) {
        if (result instanceof QuestionsListResult) {
            QuestionsListResult questionsListResult = (QuestionsListResult) result;
            viewModel.questions.setValue(questionsListResult.result);
            // hasNext is a string; only the exact text "true" enables loading more, and null or
            // any other text disables it.
            viewModel.joinEnabled.postValue("true".equals(questionsListResult.hasNext));

            // 更新问题数量
            viewModel.number.postValue(questionsListResult.totalCount);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object object, int method, MtopResponse result) {
        viewModel.loadingMore = false;
        viewModel.joinEnabled.postValue(false);

        // Page 1 is never decremented, so pageIndex stays at least 1; for example, a failure with
        // pageIndex 3 leaves it at 2, and a failure at 1 leaves it at 1.
        if(viewModel.pageIndex > 1) {
            // NET WORK error, value of pageNum decrement
            viewModel.pageIndex--;
        }
    }
}
