/*
 * Completes a multi-cid lookup after the server has supplied the conversations missing locally. It
 * converts both the local and the newly fetched records, puts the local ones first, and hands the
 * merged list with the requested cids to ConvUtils.findConversations before answering the caller.
 */
package com.briretec.him;

import com.briretec.him.conv.ConvUtils;
import com.briretec.him.conv.ConversationCallback;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;
import java.util.List;

class ConversationListCallback extends ConversationCallback {
    final ConversationManager manager;
    final ConversationsCallback callback;
    /**
     * Raw lists passed in by ConversationManager.onConversationsLoaded: the rows already found in
     * the local store, and the full list of cids originally asked for.
     */
    final List localConversations;
    final List cids;

    ConversationListCallback(ConversationManager manager, ConversationsCallback callback,
                                    List localConversations, List cids) {
        this.manager = manager;
        this.callback = callback;
        this.localConversations = localConversations;
        this.cids = cids;
    }

    @Override
    public void onSuccess(ArrayList<HIMConversation> data) {
        if (callback != null) {
            ArrayList<AHIMConversation> result = ConvertUtil.toAHIMConversations(localConversations);
            result.addAll(ConvertUtil.toAHIMConversations(data));
            callback.onConversations(ConvUtils.findConversations(cids, result));
        }
    }

    @Override
    public void onError(AHIMError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
