/*
 * Takes send requests from the input bar and feature panel and turns them into MessageSender calls
 * on the owning InputComponent: text (as a link, debug command or plain text), emoticon URLs,
 * audio clips and @-mention batches. The emoticon, audio and @ paths wrap the caller's
 * UploadCallback so the shared sending flag is reset when the send ends. isEnabled and setEnabled
 * read and write that same flag.
 */
package com.briretec.imuikit.component;

import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMMsgStructElement;
import com.briretec.imuikit.callback.MessageSendCallback;
import com.briretec.imuikit.utils.debug.DebugSettings;

import java.util.ArrayList;

class MessageSendDelegate implements MessageSendCallback {
    final InputComponent owner;

    MessageSendDelegate(InputComponent inputComponent) {
        this.owner = inputComponent;
    }

    @Override
    public void onSent(String text, UploadCallback uploadCallback) {
        // Empty text or a missing sender drops the request without notice.
        if (TextUtils.isEmpty(text) || owner.messageSender == null) {
            return;
        }
        // A send still in progress only shows a toast; the new send goes ahead anyway.
        if (owner.sending) {
            MessageUtils.showToast("正在发送中，请稍后再试");
        }
        // Link detection comes before debug commands, so a URL is sent as a link even in debug
        // mode.
        if (owner.contentPanel != null && owner.contentPanel.isReady() && owner.isLinkText(text)) {
            owner.sendLink(uploadCallback, text);
            return;
        }
        if (DebugSettings.isDebugMode() && DebugSettings.isCommand(text)) {
            owner.routeDebugMessage(uploadCallback, text);
        } else {
            owner.sendText(uploadCallback, text);
        }
    }

    @Override
    public void onFailed(String emotionUrl, UploadCallback uploadCallback) {
        // Sends the given URL as an emoticon message; nothing happens without a sender or a URL.
        if (owner.messageSender == null || TextUtils.isEmpty(emotionUrl)) {
            return;
        }

        if (owner.sending) {
            MessageUtils.showToast("正在发送中，请稍后再试");
        }
        owner.messageSender.sendEmoticonMessage(emotionUrl, new EmoticonSendCallback(this, uploadCallback));
    }

    @Override
    public void onStatusChanged(String url, int duration, UploadCallback uploadCallback) {
        // Sends the clip at url with its duration; unlike text, the url is not checked for
        // emptiness here.
        if (owner.messageSender == null) {
            return;
        }

        if (owner.sending) {
            MessageUtils.showToast("正在发送中，请稍后再试");
        }

        owner.messageSender.sendAudioMessage(url, duration, new AudioSendCallback(this, uploadCallback));
    }

    @Override
    public void onBatchSent(ArrayList<AHIMMsgStructElement> array, UploadCallback uploadCallback) {
        if (owner.messageSender == null) {
            return;
        }
        if (owner.sending) {
            MessageUtils.showToast("正在发送中，请稍后再试");
        }
        // Reply and lights extensions are added, and the bar's onSend run, before the @ message
        // goes out, as for plain text.
        owner.addExtensions();
        owner.messageSender.sendAtMessage(array, new AtSendCallback(this, uploadCallback));
    }

    @Override
    public boolean isEnabled() {
        return owner.sending;
    }

    @Override
    public void setEnabled(boolean sending) {
        owner.sending = sending;
    }
}
