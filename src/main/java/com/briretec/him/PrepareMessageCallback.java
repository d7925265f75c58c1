/*
 * Bridges message preparation to saving and sending. When preparation reports the message ready,
 * the work moves to HimExecutor, which calls MessageManager.saveAndSendMessage with the stored
 * callback, params and conversation id. On error, the failure is logged against the stored
 * sendMessage, and OnFailure runs on the main thread if a callback exists.
 */
package com.briretec.him;

import com.briretec.him.convert.HimExecutor;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.im.callback.MessageSendListener;
import com.briretec.im.callback.UploadCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.HashMap;

class PrepareMessageCallback implements MessageSendListener {
    final MessageManager manager;
    final UploadCallback callback;
    final HashMap params;
    final String conversationId;
    final AHIMMsgSendMessage sendMessage;

    PrepareMessageCallback(MessageManager manager, UploadCallback callback, HashMap params, String conversationId, AHIMMsgSendMessage sendMessage) {
        this.manager = manager;
        this.callback = callback;
        this.params = params;
        this.conversationId = conversationId;
        this.sendMessage = sendMessage;
    }

    private void prepareAndSend(AHIMMsgSendMessage message, UploadCallback callback, HashMap params, String conversationId) {
        manager.saveAndSendMessage(message, callback, params, conversationId);
    }

    /**
     * The prepared message from the argument is the one sent; the sendMessage field is used only
     * for error logging.
     */
    @Override
    public void onSent(AHIMMsgSendMessage message) {
        UploadCallback callback = this.callback;
        HashMap params = this.params;
        String conversationId = this.conversationId;
        HimExecutor.post(() -> prepareAndSend(message, callback, params, conversationId));

    }

    @Override
    public void onError(AHIMError result) {
        MessageMonitor.logSendMessageResult("HAIM.Msg", "prepareMessage", this.sendMessage, result);
        // Logging happens even when no callback was given.
        if (callback != null) {
            UploadCallback callback = this.callback;
            MainThreadExecutor2.getInstance().post(() -> notifyFailure(callback, result));
        }
    }

    private static void notifyFailure(UploadCallback callback, AHIMError result) {
        callback.OnFailure(result);
    }
}
