/*
 * Callback for the secondary login of engine type AHIMEngineTypeHIM, started by LoginCallback2.
 * Success and failure both count one login step on the manager. Only success offers the client to
 * bindClient, which attaches listeners to the first client it receives.
 */
package com.briretec.consult;

import com.briretec.im.model.AHIMError;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.taobao.diandian.util.LogFacade;

class HimLoginCallback implements ConversationFetchListener {
    final LoginCallback2 loginCallback;

    HimLoginCallback(final LoginCallback2 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onFetchSuccess(IMManagerWrapper imClient) {
        LogFacade.warn(ConsultIMManager.TAG, "login him success");
        this.loginCallback.manager.onLoginStepDone();

        this.loginCallback.manager.bindClient(imClient);
    }

    @Override
    public void onFetchError(AHIMError error) {
        // Failure still counts a step, so the channel call in onLoginStepDone is not held back by
        // a failed engine.
        LogFacade.warn(ConsultIMManager.TAG, "login him fail:" + error);
        this.loginCallback.manager.onLoginStepDone();

    }
}
