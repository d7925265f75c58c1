/*
 * Bridges adapter button events to the fragment, which turns them into network requests. The
 * fragment's external listener is told only later, from the request callbacks.
 */
package com.briretec.livestreamer.questions;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

/** 将 Adapter 的事件透传出去 */
class FragmentAdapterListener implements QuestionListAdapter.OnQuestionActionListener {

    final QuestionListFragment fragment;

    FragmentAdapterListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinishQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        // This sends the diagnose request rather than notifying the host directly.
        fragment.finishQuestion(question);
    }

    @Override
    public void onStartQuestion(AHLiveDetailOutdata.Extensions.Question question) {
        fragment.startQuestion(question);
    }
}
