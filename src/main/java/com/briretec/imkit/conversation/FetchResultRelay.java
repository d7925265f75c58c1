/*
 * Forwards the result of a MixConversationFetcher run to every listener held by the manager, as an
 * update.
 */
package com.briretec.imkit.conversation;

import com.briretec.im.model.AHIMConversation;
import com.briretec.imkit.listener.ConversationListener;

import java.util.ArrayList;

class FetchResultRelay implements MixConversationFetcher.ConversationFetchCallback {

    final MixConversationManager manager;

    FetchResultRelay(MixConversationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFetched(ArrayList<AHIMConversation> fetched) {
        // A null or empty result notifies nobody, so listeners only hear about runs that collected
        // at least one mixed conversation.
        if (null != fetched && fetched.size() > 0) {
            for (ConversationListener listener : manager.listeners) {
                listener.onConversationsUpdated(fetched);
            }
        }
    }
}
