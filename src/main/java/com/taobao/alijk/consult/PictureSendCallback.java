/*
 * Callback that ConsultImageAction passes to DoctorMessageSender.sendPicture; it ignores both the
 * success and the failure response.
 */
package com.taobao.alijk.consult;

class PictureSendCallback implements DoctorMessageSender.SendCallback {
    final ConsultImageAction owner;

    PictureSendCallback(ConsultImageAction owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess4() {

    }

    @Override
    public void onFailure() {

    }
}
