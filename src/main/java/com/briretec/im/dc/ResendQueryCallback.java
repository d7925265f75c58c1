/*
 * Resumes a resend request once the database lookup for the message completes. It takes the first
 * loaded row, or, if none came back, searches the synchronizer's in-memory cache by local id.
 * Media messages then go to the synchronizer's media resend and links to its plain resend, while
 * every other type is marked in the database and enqueued with the manager directly. If no message
 * is found anywhere, the optional callback gets a client-domain error with code -1.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.dc.db.DCIMMsgDTO;
import com.briretec.im.dc.db.MessageConverter;
import com.briretec.im.dc.db.MsgDbCallback;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgReSendMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ResendQueryCallback implements MsgDbCallback.MsgListCallback {

    final MsgSynchronizer sync;

    final AHIMMsgReSendMessage resendMessage;
    final UploadCallback callback;
    final HashMap extensions;


    ResendQueryCallback(MsgSynchronizer sync, AHIMMsgReSendMessage resendMessage, UploadCallback callback, HashMap extensions) {
        this.sync = sync;
        this.resendMessage = resendMessage;
        this.callback = callback;
        this.extensions = extensions;
    }

    @Override
    public void onMsgsLoaded(List<DCIMMsgDTO> msgs) {
        DCIMMsgDTO messageDTO = null;
        if (msgs != null && msgs.size() > 0) {
            messageDTO = msgs.get(0);
        } else {
            // not in the db: look the message up in the in-memory cache
            for (int i = sync.messageCache.size() - 1; i >= 0 ; i--) {
                AHIMMessage cacheMsg = sync.messageCache.get(i);
                if (cacheMsg.localid.equals(resendMessage.localid)) {
                    messageDTO = MessageConverter.toMsgDTO(cacheMsg);
                }
            }
        }
        if (messageDTO != null) {
            AHIMMessage message = MessageConverter.toAHIMMessage(messageDTO);
            if (callback != null) {
                // Success is reported as soon as the message is found, before it is routed for
                // resending.
                callback.OnSuccess(message);
            }
            if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()
                    || message.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()
                    || message.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
                sync.resendMediaMessage(resendMessage, message, callback, extensions);
            } else if (message.contentType == DCIMMsgContentType.CONTENT_TYPE_LINK.getValue()) {
                sync.resendMessage(resendMessage, message, callback, extensions);
            } else {
                // The row's send status is set to 1 before the update, so the stored copy and,
                // through MarkSentCallback, the in-memory message both end with status 1. The
                // enqueue is issued right after, without waiting for the update result.
                messageDTO.sendStatus = 1;
                sync.messageStore.updateMsgsByLocalId(Collections.singletonList(messageDTO), new MarkSentCallback(this, message));
                sync.getManager().enqueueMessage(sync.userId, message, resendMessage.receivers,
                        resendMessage.bizType, resendMessage.cType, extensions);
            }
        } else if (callback != null) {
            callback.OnFailure(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "msg not exist", "msg not exist", null, null));
        }
    }
}
