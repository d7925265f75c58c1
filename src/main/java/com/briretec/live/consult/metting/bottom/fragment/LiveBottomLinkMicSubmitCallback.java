/*
 * Handles the reply to the link-mic application request. An error shows the server's message as a
 * centred long toast; a success closes the dialog, clears the input and reloads the questions.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.Gravity;
import android.widget.Toast;

import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;

import mtopsdk.mtop.domain.MtopResponse;

class LiveBottomLinkMicSubmitCallback implements RequestListener {

    final LiveBottomLinkMicSubmitListener parent;

    LiveBottomLinkMicSubmitCallback(LiveBottomLinkMicSubmitListener parent) { this.parent = parent; }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Reads the return message from the response, so this handler expects a non-null response.
        Toast t = Toast.makeText(parent.owner.getContext(), mtopResponse.getRetMsg(), Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // Dismisses first, then clears the text and asks the view model to reload questions for
        // the same consultId the request used.
        parent.owner.dismiss();

        parent.owner.sendInput.setText("");
        parent.owner.consultViewModel.loadQuestions(parent.owner.consultId);
    }
}
