/*
 * Message lookup callback that passes a successful result straight to the wrapped callback and, on
 * error, falls back to the presenter's locally collected message history.
 */
package com.briretec.lights.activity.answer;

import com.briretec.im.callback.MessageCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

class RetryMessageCallback extends MessageCallback {

    final QuestionMessagePresenter presenter;
    final MessageCallback callback;
    final String messageId;

    RetryMessageCallback(QuestionMessagePresenter questionMessagePresenter,MessageCallback callback,String msgId){
        this.presenter = questionMessagePresenter;
        this.callback = callback;
        this.messageId = msgId;
    }

    @Override
    public void onMessage(final AHIMMessage msg) {
        callback.onMessage(msg);
    }

    @Override
    public void onError(final AHIMError error) {
        // Passing the presenter's own cid object satisfies findMessage's identity comparison.
        this.presenter.findMessage(this.presenter.cid, this.messageId, this.callback);
    }
}
