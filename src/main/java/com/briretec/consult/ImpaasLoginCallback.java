/*
 * Callback for the first secondary login started by LoginCallback2, the one of engine type
 * AHIMEngineTypeDingTalk. Success and failure each count one login step on the manager, and
 * success also offers the client to bindClient, which keeps only the first.
 */
package com.briretec.consult;

import com.briretec.im.model.AHIMError;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.taobao.diandian.util.LogFacade;

class ImpaasLoginCallback implements ConversationFetchListener {
    final LoginCallback2 loginCallback;

    ImpaasLoginCallback(final LoginCallback2 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onFetchSuccess(IMManagerWrapper imClient) {
        LogFacade.warn(ConsultIMManager.TAG, "login impaas success");
        this.loginCallback.manager.onLoginStepDone();

        this.loginCallback.manager.bindClient(imClient);
    }

    @Override
    public void onFetchError(AHIMError error) {
        LogFacade.warn(ConsultIMManager.TAG, "login impaas fail:" + error);
        // Counting a failed login as a step lets noticeChannel still run once the other secondary
        // login reports.
        this.loginCallback.manager.onLoginStepDone();

    }
}
