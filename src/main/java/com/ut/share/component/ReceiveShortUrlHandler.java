/*
 * Receives the message posted once a share's text and link have been wrapped. It checks the
 * payload and resumes the share by calling ShareProcessor.shareStep2 on this handler's thread.
 */
package com.ut.share.component;

import android.os.Handler;
import android.os.Message;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.Map;

class ReceiveShortUrlHandler extends Handler {
    private final ShareProcessor processor;

    public ReceiveShortUrlHandler(ShareProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored. The map keys read here must match those written in
        // ShareProcessor.wrapLink, and a missing or mistyped entry silently drops the share.
        if (msg.what == ShareProcessor.RECEIVE_WRAP_LINK_FLAG) {
            if (!(msg.obj instanceof Map)) {
                return;
            }

            Map<String, Object> messageMap = (Map<String, Object>) msg.obj;
            Object info = messageMap.get("ShareAppInfo");
            Object shareData = messageMap.get("ShareData");
            if (!(info instanceof ShareAppInfo) || !(shareData instanceof ShareData)) {
                return;
            }

            processor.shareStep2((ShareAppInfo) info, (ShareData) shareData);
        }
    }
}
