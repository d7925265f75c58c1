/*
 * Checks the question length on tap, then either posts the question as a custom chat event or
 * sends it through the consult API.
 */
package com.briretec.live.consult.dialog;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.event.AHLiveChatSendCustomMsgEvent;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

class SubmitClickListener implements View.OnClickListener {

    final PublishQuestionDialog dialog;

    SubmitClickListener(PublishQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int inputLen = dialog.inputEditText.getText().length();
        // For example, 4 characters fails the minimum and 51 fails the maximum. The toasts state
        // the numbers literally rather than reading the fields.
        if (inputLen > dialog.maxLength) {
            dialog.showToast("最多可输入50个字哦");
            return;
        }
        if (inputLen < dialog.minLength) {
            dialog.showToast("请至少输入5个字哦");
            return;
        }
        // Custom mode finishes at once after posting the event, without the submitting guard and
        // without waiting for a reply.
        if (dialog.customMsgMode) {
            dialog.trackEvent("ask_info","publishask");
            AHLiveChatSendCustomMsgEvent event = new AHLiveChatSendCustomMsgEvent();
            event.type = 320;
            JSONObject contentData = new JSONObject();
            contentData.put("text", dialog.inputEditText.getText().toString());
            // The event carries the text inside a JSON object string and the live id in its
            // extension map.
            event.contentData = contentData.toString();
            HashMap<String, String> extension = new HashMap<>();
            extension.put("liveId", dialog.liveId);
            event.extension = extension;
            EventBus.getDefault().post(event);
            dialog.dismiss();
            dialog.inputEditText.setText("");
            if (dialog.submitListener != null) {
                dialog.submitListener.onSubmitted();
            }
        }
        else {
            // Taps are ignored while a request is pending. PublishCallback clears the flag on both
            // success and error.
            if (!dialog.submitting) {
                dialog.submitting = true;
                dialog.trackEvent("live_info","publishask");
                dialog.api.askQuestion(dialog.liveId, dialog.inputEditText.getText().toString(), new PublishCallback(this));
            }
        }
    }

}
