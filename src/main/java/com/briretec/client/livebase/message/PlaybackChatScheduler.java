/*
 * Feeds recorded chat into a MessageDispatcher as playback advances. Callers pass a playback
 * position to dispatchUpTo, which maps it to the original time through the PlaybackTimeConverter
 * and moves each pending message sent up to that time into the dispatcher queue of its area. When
 * nothing is pending, it requests the next 100 messages from LiveChatManager, passing that time as
 * the before argument. seekTo clears state first, and a random token per request makes answers to
 * superseded requests ignored. Until setTimeSegments supplies segments, nothing is dispatched.
 */
package com.briretec.client.livebase.message;

import com.briretec.client.livebase.bean.playback.PlaybackTimeConverter;
import com.briretec.client.livebase.bean.playback.PlaybackTimeSegment;
import com.briretec.im.model.AHIMError;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class PlaybackChatScheduler {

    private LiveChatManager source;
    private MessageDispatcher dispatcher;
    private PlaybackTimeConverter timeConverter;

    /**
     * Fetched messages waiting for playback to reach their sendTime, kept in the order the fetch
     * returned them.
     */
    private List<LiveChatMessage> pending;
    private boolean fetching = false;
    /**
     * Cleared when a fetch returns no messages, which stops further fetches until reset.
     */
    private boolean hasMore = true;
    /**
     * Token of the latest request; callbacks holding any other token are stale.
     */
    private String currentToken;

    public PlaybackChatScheduler(LiveChatManager source, MessageDispatcher dispatcher) {
        this.source = source;
        this.dispatcher = dispatcher;
        pending = new LinkedList<>();
    }

    public void setTimeSegments(List<PlaybackTimeSegment> timeSegments) {
        // Only the first non-null segment list takes effect; later calls keep the existing
        // converter.
        if (timeConverter == null && timeSegments != null) {
            timeConverter = new PlaybackTimeConverter(timeSegments);
        }
    }

    public void seekTo(long targetTime) {
        // Clearing fetching lets the next fetch start at once, and that fetch's new token makes
        // any answer to the old request ignored.
        reset();
        dispatchUpTo(targetTime);
    }

    public void dispatchUpTo(long targetTime) {
        if (timeConverter == null) {
            return;
        }
        long toTime = timeConverter.getOriginTime(targetTime);
        // A zero origin time ends the call: nothing is dispatched or fetched.
        if (toTime == 0) {
            return;
        }
        if (pending.size() > 0) {
            Iterator<LiveChatMessage> iterator = pending.iterator();
            while (iterator.hasNext()) {
                LiveChatMessage msg = iterator.next();
                // Pending is walked in order, and the walk stops at the first message sent after
                // toTime. Returning here also skips the fetch check, since messages remain.
                if (msg.sendTime > toTime) {
                    return;
                }
                iterator.remove();

                // A goes to the general queue, B to the batch queue and C to the priority queue.
                switch (msg.areaType) {
                    case A:
                        dispatcher.addGeneral(msg);
                        break;
                    case B:
                        dispatcher.addBatch(msg);
                        break;
                    case C:
                        dispatcher.addPriority(msg);
                        break;
                    default:
                        break;
                }
            }
        }
        // Fetching only when the buffer is empty keeps at most one request in flight, and hasMore
        // stops requests after an empty page.
        if (pending.size() == 0 && !fetching && hasMore) {
            fetching = true;
            currentToken = UUID.randomUUID().toString();
            source.fetchHistory(toTime, 100, new FetchCallback(currentToken));
        }
    }

    private void reset() {
        pending.clear();
        fetching = false;
        hasMore = true;
    }

    private class FetchCallback implements LiveChatManager.FetchListener {

        private String requestToken;

        public FetchCallback(String token) {
            requestToken = token;
        }

        @Override
        public void onFetched(List<LiveChatMessage> msgs) {
            // An answer to a superseded request is dropped without touching state.
            if (!requestToken.equals(currentToken)) {
                return;
            }
            if (msgs.size() > 0) {
                hasMore = true;
                pending.addAll(msgs);
            } else {
                hasMore = false;
            }
            // Clearing the flag lets the next dispatchUpTo call request again once pending runs
            // out.
            fetching = false;
        }

        @Override
        public void onFetchFailed(AHIMError error) {
            if (!requestToken.equals(currentToken)) {
                return;
            }
            // A failure keeps hasMore set, so the next dispatchUpTo call retries.
            fetching = false;
        }
    }
}
