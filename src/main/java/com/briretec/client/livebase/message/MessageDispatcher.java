/*
 * Paces LiveChatMessage delivery to BatchListeners on the thread whose Looper is current when
 * start first creates the Handler. Two self-rescheduling Handler ticks run after start. Every 200
 * ms the batch queue releases one message, or a larger slice when it holds more than 25. Every
 * 1000 ms the priority queue releases its highest-priority message that is under 5 s old, with a
 * display duration chosen by queue length. Producers append through the add methods or onMessages;
 * stop cancels both ticks, and clearAll empties the queues.
 */
package com.briretec.client.livebase.message;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageDispatcher implements Handler.Callback {

    public interface BatchListener {
        void onMessages(List<LiveChatMessage> messages);
    }

    /**
     * Tick period of the batch queue, in ms.
     */
    private int fastIntervalMs = 200;
    /**
     * Above this queue size, dispatchBatch releases several messages per tick instead of one.
     */
    private int batchThreshold = 25;
    private int slowIntervalMs = 1000;
    /**
     * A priority queue no longer than this gives the next message the long display duration.
     */
    private int lowQueueSize = 1;
    private int longDisplayDuration = 3000;
    private int shortDisplayDuration = 1000;

    private List<LiveChatMessage> generalQueue;
    private List<LiveChatMessage> batchQueue;
    private List<LiveChatMessage> priorityQueue;
    private Handler handler;
    private List<BatchListener> listeners;

    public MessageDispatcher() {
        generalQueue = new LinkedList<>();
        batchQueue = new LinkedList<>();
        priorityQueue = new LinkedList<>();
        listeners = new ArrayList<>();
    }

    public void addGeneral(LiveChatMessage msg) {
        generalQueue.add(msg);
    }

    public void addBatch(LiveChatMessage msg) {
        batchQueue.add(msg);
    }

    /**
     * Appends every message of the list to the batch queue, so this object can serve as a receiver
     * of message lists.
     */
    public void onMessages(List<LiveChatMessage> msgs) {
        batchQueue.addAll(msgs);
    }

    public void addPriority(LiveChatMessage msg) {
        priorityQueue.add(msg);
    }

    public void addAllPriority(List<LiveChatMessage> msgs) {
        priorityQueue.addAll(msgs);
    }

    /**
     * The Handler is created lazily on the calling thread; each call posts a fresh fast tick (what
     * 2) and a fresh slow tick (what 3).
     */
    public void start() {
        if (handler == null) {
            handler = new Handler(this);
        }
        handler.sendEmptyMessageDelayed(2, fastIntervalMs);
        handler.sendEmptyMessageDelayed(3, slowIntervalMs);

    }

    public void addListener(BatchListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BatchListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each tick posts its next occurrence before dispatching, so the loop continues until stop
        // removes the pending messages.
        switch (msg.what) {
            case 2:
                handler.sendEmptyMessageDelayed(2, fastIntervalMs);
                dispatchBatch();
                break;
            case 3:
                handler.sendEmptyMessageDelayed(3, slowIntervalMs);
                dispatchPriority();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing by
        // default.
        return false;
    }

    private void dispatchBatch() {
        List<LiveChatMessage> toDispatch = new ArrayList<LiveChatMessage>();
        if (batchQueue.size() <= 0) {
            return;
        } else if (batchQueue.size() <= batchThreshold) {
            toDispatch.add(batchQueue.get(0));
        } else {
            // Releases twice the number of 25-message blocks, rounded up: 60 queued gives ceil(60
            // / 25 * 2) = ceil(4.8) = 5 messages. The count never exceeds the queue size, because
            // 2 * size / 25 stays below size whenever size is above 25.
            int total = (int) Math.ceil(batchQueue.size() / (double) batchThreshold * 2);
            toDispatch.addAll(batchQueue.subList(0, total));
        }
        // removeAll matches by equals, which LiveChatMessage does not override, so the released
        // instances themselves leave the queue.
        batchQueue.removeAll(toDispatch);
        if (toDispatch.size() > 0) {
            for (BatchListener listener : listeners) {
                listener.onMessages(toDispatch);
            }
        }
    }

    private void dispatchPriority() {
        if (priorityQueue.size() <= 0) {
            return;
        }
        int duration;
        // The duration is chosen from the queue size before stale entries are dropped: one queued
        // message shows for 3000 ms, and with more queued it gets 1000 ms.
        if (priorityQueue.size() <= lowQueueSize) {
            duration = longDisplayDuration;
        } else {
            duration = shortDisplayDuration;
        }
        LiveChatMessage msg = null;
        Iterator<LiveChatMessage> iterator = priorityQueue.iterator();
        while (iterator.hasNext()) {
            LiveChatMessage m = iterator.next();
            // Entries received more than 5000 ms ago are discarded rather than shown.
            if (System.currentTimeMillis() - m.receiveTime > 5000) {
                //timeout
                iterator.remove();
                continue;
            }
            if (msg == null) {
                msg = m;
            } else {
                // Only a strictly larger priority replaces the candidate, so among equal
                // priorities the earliest queued wins: priorities 2, 4, 4 select the first 4.
                if (hasHigherPriority(msg, m)) {
                    msg = m;
                }
            }
        }
        if (msg == null) {
            return;
        }
        // Only the chosen message leaves the queue; the rest wait for later ticks.
        priorityQueue.remove(msg);
        List<LiveChatMessage> toDispatch = new ArrayList<>();
        msg.displayDuration = duration;
        toDispatch.add(msg);
        if (toDispatch.size() > 0) {
            for (BatchListener listener : listeners) {
                listener.onMessages(toDispatch);
            }
        }
    }

    private boolean hasHigherPriority(LiveChatMessage msg1, LiveChatMessage msg2) {
        return msg1.priority < msg2.priority;
    }

    /**
     * Empties all three queues but leaves the ticks running.
     */
    public void clearAll() {
        generalQueue.clear();
        batchQueue.clear();
        priorityQueue.clear();
    }

    /**
     * Cancels every pending tick but keeps the queued messages; start must be called again for
     * delivery to resume.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
