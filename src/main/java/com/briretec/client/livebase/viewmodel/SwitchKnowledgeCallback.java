/*
 * Request callback for switching the knowledge point. Failures are logged, and on success the
 * request's source object becomes the model's knowledgeIndex when it is an Integer.
 */
package com.briretec.client.livebase.viewmodel;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class SwitchKnowledgeCallback implements RequestListener {
    final AHLiveViewModel viewModel;

    SwitchKnowledgeCallback(AHLiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int statusCode, MtopResponse response) {
        LogFacade.error(viewModel.tag, "switchKnowledge|onError:" + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object source, int statusCode, Object response) {
        // The response body is not read, and a source of any other type leaves knowledgeIndex
        // unchanged.
        if (source instanceof Integer) {
            LogFacade.error("sendLiveTopicAction", "index= " + source);
            // setValue requires the main thread.
            viewModel.knowledgeIndex.setValue((Integer) source);
        }
    }
}
