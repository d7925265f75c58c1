/*
 * Completes a rejoin started by ChatInputComponent after a login-success event. On success, if the
 * event holds a cached message, the callback resends it through the owner's onResult for custom
 * messages or onTextInput for plain text. Without a cached message, success does nothing.
 */
package com.briretec.live.component;

import com.briretec.client.livebase.event.AHLiveLoginSuccessEvent;
import com.briretec.live.callback.ResultCallback;

class LoginSuccessCallback extends ResultCallback.EmptyResultCallback {
    final ChatInputComponent owner;
    final AHLiveLoginSuccessEvent event;

    LoginSuccessCallback(ChatInputComponent owner, AHLiveLoginSuccessEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onSuccess(Object object) {
        if (this.event.hasCacheMsg) {
            if (this.event.isCustomMsg) {
                this.owner.onResult(this.event.type, this.event.contentData, this.event.extension);
            } else {
                this.owner.onTextInput(this.event.textMsg);
            }
        }

    }
}
