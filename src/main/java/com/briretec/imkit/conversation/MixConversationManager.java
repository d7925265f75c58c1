/*
 * Singleton that hooks into a conversation event source and reacts to each incoming conversation
 * batch. When the mixed-conversation switch is on, it runs a new MixConversationFetcher over the
 * batch and relays qualifying results to its listeners as updates. attachTo chooses the holder it
 * registers with, while setListener chooses which wrapper supplies the conversation API, and the
 * two can differ. Typing events are ignored.
 */
package com.briretec.imkit.conversation;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMConversationApi;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversation;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.listener.ConversationListener;

import java.util.ArrayList;
import java.util.List;

public class MixConversationManager implements TypingListener {

    private static MixConversationManager instance;
    private IMManagerWrapper currentListener;
    private IMManagerWrapper lastListener;
    /**
     * Read by FetchResultRelay when a fetch completes.
     */
    List<ConversationListener> listeners = new ArrayList<>();

    public static MixConversationManager getInstance() {
        if (instance == null) {
            synchronized (MixConversationManager.class) {
                if (instance == null) {
                    instance = new MixConversationManager();
                }
            }
        }
        return instance;
    }

    public void setListener(IMManagerWrapper listener) {
        this.currentListener = listener;
    }

    public void attachTo(IMManagerWrapper holder) {
        // Attaching the same holder again is skipped, avoiding a duplicate registration; switching
        // back to an earlier holder registers again.
        if (lastListener == holder) {
            return;
        }
        lastListener = holder;
        holder.addConversationEventListener(this);
    }

    /**
     * Returns null when there is no wrapper or it has no manager; the fetcher then logs an error
     * and does nothing.
     */
    private AHIMConversationApi resolveService(IMManagerWrapper listener) {
        if (listener != null) {
            AHIMServiceProvider managerWrapper = listener.getAhimManager();
            if (managerWrapper != null) {
                return managerWrapper.getConversationApi();
            }
        }
        return null;
    }

    @Override
    public void onConversations(ArrayList<AHIMConversation> offset) {
        if (!AHIMConfigManager.getInstance().isUseMixConv()) {
            return;
        }
        // A new fetcher per batch keeps each batch's counters and collected list separate.
        MixConversationFetcher fetcher = new MixConversationFetcher(offset
                , resolveService(currentListener), new FetchResultRelay(this));
        fetcher.fetch();
    }

    @Override
    public void onTyping(AHIMCid cid, AHIMConvTypingCommand command, AHIMConvTypingMessageContent content) {

    }
}
