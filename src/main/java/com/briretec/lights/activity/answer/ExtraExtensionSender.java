/*
 * Merges a configurable map of extra extension entries into each outgoing message, then hands the
 * message to the inherited MessageSender. Callers supply the map through setExtraExtensions, and
 * every later sendMessage call copies it in first.
 */
package com.briretec.lights.activity.answer;

import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.imkit.message.MessageSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持设置额外的扩展信息的消息发送器
 */
public class ExtraExtensionSender extends MessageSender {
    /**
     * Entries merged into every sent message; when this is null or empty, messages go out
     * unchanged.
     */
    public Map<String, String> extraExtensions;

    public ExtraExtensionSender(AHIMServiceProvider client, AHIMCid cid, int conversationType) {
        super(client, cid, conversationType);
    }

    @Override
    public void sendMessage(AHIMMsgSendMessage message, UploadCallback uploadListener, Map<String, String> bizParams) {
        if (extraExtensions != null && !extraExtensions.isEmpty() && message != null) {
            if (message.extension == null) {
                message.extension = new HashMap<>();
            }

            // putAll overwrites any key the message already carries, so these entries win over
            // per-message values of the same name.
            message.extension.putAll(extraExtensions);
        }

        super.sendMessage(message, uploadListener, bizParams);
    }

    public void setExtraExtensions(Map<String, String> extensions) {
        this.extraExtensions = extensions;
    }
}
