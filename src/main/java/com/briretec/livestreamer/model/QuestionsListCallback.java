/*
 * Handles the question list fetch. A reply of the expected type clears questionsDirty and replaces
 * the view model's list. Errors and other types leave both unchanged.
 */
package com.briretec.livestreamer.model;

import com.briretec.livestreamer.bean.QuestionsListResult;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class QuestionsListCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    QuestionsListCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int code, Object response) {
        if (response instanceof QuestionsListResult) {
            // The flag is reset here and can be set again once the posted count is compared with
            // the new list.
            this.viewModel.questionsDirty = false;
            this.viewModel.questions.setValue(((QuestionsListResult) response).result);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int code, MtopResponse response) {
        // do nothing
    }

}
