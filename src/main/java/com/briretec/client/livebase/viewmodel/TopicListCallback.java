/*
 * Request callback for the topic knowledge list. It logs a failure with the response's message and
 * stores a successful syllabus response in the model's topicSyllabus.
 */
package com.briretec.client.livebase.viewmodel;

import com.briretec.client.livebase.bean.AHLiveTopicSyllabusInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class TopicListCallback implements RequestListener {
    final AHLiveViewModel viewModel;

    TopicListCallback(AHLiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int statusCode, MtopResponse response) {
        LogFacade.error(viewModel.tag, "fetchTopicList|onError:" + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int statusCode, Object response) {
        // Any other response type is dropped silently, so observers of topicSyllabus receive
        // nothing for it.
        if (response instanceof AHLiveTopicSyllabusInfo) {
            AHLiveTopicSyllabusInfo syllabusInfo = (AHLiveTopicSyllabusInfo) response;
            // Uses setValue, so this callback must be called on the main thread.
            viewModel.topicSyllabus.setValue(syllabusInfo);
        }
    }
}
