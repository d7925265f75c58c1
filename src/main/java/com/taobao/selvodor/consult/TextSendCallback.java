/*
 * Ends an audio send: when the sender reports success or failure, it clears the sending flag and
 * calls the host's showError, the same in both cases.
 */
package com.taobao.selvodor.consult;


import com.taobao.alijk.consult.DoctorMessageSender;
class TextSendCallback implements DoctorMessageSender.SendCallback {

    final ChatInputController owner;

    TextSendCallback(ChatInputController controller) {
        owner = controller;
    }

    @Override
    public void onSuccess4() {
        owner.sending = false;
        owner.host.showError();
    }

    @Override
    public void onFailure() {
        owner.sending = false;
        owner.host.showError();
    }
}
