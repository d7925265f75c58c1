/*
 * Empties the edit box after a text send succeeds; afterTextChanged then hides the send button. A
 * failure leaves the text in place.
 */
package com.taobao.selvodor.consult;


import com.taobao.alijk.consult.DoctorMessageSender;
class ClearInputOnSendListener implements DoctorMessageSender.SendCallback {

    final ChatInputController owner;

    ClearInputOnSendListener(ChatInputController controller) {
        owner = controller;
    }

    @Override
    public void onSuccess4() {
        owner.editText.setText("");
    }

    @Override
    public void onFailure() {

    }
}
