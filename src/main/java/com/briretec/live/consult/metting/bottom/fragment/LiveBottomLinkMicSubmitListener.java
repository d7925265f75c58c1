/*
 * Click handler for the submit button. It requires the agreement toggle to be on and the trimmed
 * message to be at most 100 characters, then sends the message through consultHelper with a
 * LiveBottomLinkMicSubmitCallback for the reply.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.briretec.client.uitils.MessageUtils;

/**
 * @description a listener to submit application
 * 
 */
class LiveBottomLinkMicSubmitListener implements View.OnClickListener {

    final LiveBottomLinkMicDialogFragment owner;

    LiveBottomLinkMicSubmitListener(LiveBottomLinkMicDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // isDirty is set only by LiveBottomLinkMicToggleListener, so the agreement toggle must be
        // selected before anything is sent.
        if (!owner.isDirty) {
            MessageUtils.showToast("请勾选同意医生服务协议");
            return;
        }
        String message = owner.sendInput.getText().toString().trim();

        // The length is measured after trim, so a 100-character message with extra surrounding
        // spaces still passes; an empty message is not rejected here.
        if (message.length() > 100) {
            Toast t = Toast.makeText(owner.getContext(), "最多输入100个字符", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }

        owner.consultHelper.createDiagnose(owner.consultId, message,
                new LiveBottomLinkMicSubmitCallback(this));
    }
}
