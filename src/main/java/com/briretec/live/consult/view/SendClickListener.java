/*
 * Send handler for the input bar: it checks the trimmed text and passes it to the bar's message
 * callback, either as a question or as plain text depending on the toggle. Taps do nothing until a
 * callback is set.
 */
package com.briretec.live.consult.view;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;

import java.util.HashMap;

class SendClickListener implements View.OnClickListener {
    final AHChatQuestionInputView view;

    SendClickListener(AHChatQuestionInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.messageHandler == null) {
            return;
        }
        // The length checks below count the text after leading and trailing whitespace is removed.
        String text = this.view.editText.getText().toString().trim();
        if (text.length() > 50) {
            Toast toast = Toast.makeText(view.getContext(), "最多输入50个字符", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Questions need 5 to 50 characters; plain text is only held to the 50-character upper
        // limit.
        if (view.isQuestionSelected() && text.length() < 5) {
            Toast toast = Toast.makeText(view.getContext(), "最少输入5个字符", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        boolean isQuestion = view.isQuestionSelected();
        HashMap<String, String> args = null;
        if (isQuestion) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", text);
            // Questions go out as message type 320, with the text wrapped as a JSON object under
            // "text". 320 is the type LiveConsultChatBoxView shows as a question item.
            view.messageHandler.onResult(320, jsonObject.toString(), null);
            args = new HashMap<>();
            args.put("type", "ask");
        } else {
            view.messageHandler.onTextInput(text);
        }
        // For role 1, a comment event is logged, tagged type=ask for questions; for plain text,
        // args stays null.
        if (LiveRoleUtils.getRole() == 1) {
            LiveTracker.sendPageEvent("alihospital_app.living.interact.comment", args, true);
        }
    }
}
