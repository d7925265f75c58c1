/*
 * Receives the conversation fetch result. On success it stores the conversation in the presenter
 * and checks readiness; on failure it logs reason and developer message and reports the reason as
 * an error.
 */
package com.briretec.imuikit.group.detail.presenter;

import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class FetchConversationCallback extends ConversationCallback {

    final GroupDetailPresenter presenter;

    FetchConversationCallback(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConversation(AHIMConversation conversation) {
        presenter.conversation = conversation;
        // Members may still be missing, so this fires the callback only if they have already
        // arrived.
        presenter.notifyReady();
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.error(GroupDetailPresenter.TAG,
                "GetConversation error, reason:" + error.reason + " ,developerMessage:" + error.developerMessage);
        presenter.notifyError(error.reason);
    }
}
