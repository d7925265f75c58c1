/*
 * Narrows a cid lookup to one conversation and decides how to answer. No result becomes a
 * CONV_NOT_EXIST error, and a local-only request returns the stored conversation. A remote request
 * hands the stored conversation to ConvFetcher, whose outcome returns through
 * ConversationByCidCallback. Caller callbacks and errors are posted to the main thread via the
 * manager.
 */
package com.briretec.him;

import com.briretec.him.conv.ConvFetcher;
import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;

class FetchConversationCallback extends ConversationsCallback {
    final ConversationManager manager;
    final AHIMConversationFetchParam fetchParam;
    final ConversationCallback callback;
    final AHIMCid cid;

    FetchConversationCallback(ConversationManager manager, AHIMConversationFetchParam fetchParam,
                                     ConversationCallback callback, AHIMCid cid) {
        this.manager = manager;
        this.fetchParam = fetchParam;
        this.callback = callback;
        this.cid = cid;
    }

    @Override
    public void onConversations(ArrayList<AHIMConversation> conversations) {
        // Only the first entry is used, and conversations must be non-null. An empty list or a
        // null first element counts as missing.
        AHIMConversation cvs = conversations.size() > 0 ? conversations.get(0) : null;
        if (cvs == null) {
            onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, -1, "CONV_NOT_EXIST", "会话不存在"));
        } else if (!fetchParam.fetchRemote) {
            if (this.callback != null) {
                this.manager.runAsync(() -> deliverConversation(callback, cvs));
            }
        } else if (this.callback != null) {
            // Without a caller callback the remote fetch is skipped, as its result would have no
            // receiver.
            ConvFetcher.fetch(cid, fetchParam, cvs, new ConversationByCidCallback(this));
        }
    }

    private static void deliverConversation(ConversationCallback callback, AHIMConversation conversation) {
        callback.onConversation(conversation);
    }

    @Override
    public void onError(AHIMError error) {
        if (this.callback != null) {
            this.manager.runAsync(() -> deliverError(callback, error));
        }
    }

    private static void deliverError(ConversationCallback callback, AHIMError error) {
        callback.onError(error);
    }
}
