/*
 * Handles the result of the ask-question request started by the submit listener, and reaches the
 * dialog through that listener.
 */
package com.briretec.live.consult.dialog;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class PublishCallback implements RequestListener {

    final SubmitClickListener clickListener;

    PublishCallback(SubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object result, int index, Object object) {
        // On success the dialog closes, its input is cleared and the submit listener is told.
        // Clearing submitting last re-enables API submission.
        clickListener.dialog.dismiss();
        clickListener.dialog.inputEditText.setText("");
        if (clickListener.dialog.submitListener != null) {
            clickListener.dialog.submitListener.onSubmitted();
        }
        clickListener.dialog.submitting = false;
    }

    @Override
    public void onError(RemoteRequest request, Object result, int index, MtopResponse response) {
        // On error the dialog stays open with the text kept, shows the server message and allows a
        // retry.
        clickListener.dialog.showToast(response.getRetMsg());
        clickListener.dialog.submitting = false;
    }

}
