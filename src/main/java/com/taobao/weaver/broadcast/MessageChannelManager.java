/*
 * Routes messages between MessageChannel endpoints of one application process, using a map from
 * channel name to weak references of the registered endpoints. getInstance lazily creates a single
 * shared instance. register, unregister and postMessage all synchronize on the map, so a name's
 * list cannot change on another thread while a message is being delivered. An endpoint dropped
 * without close can still be collected; its cleared reference is skipped on post and pruned on the
 * next unregister for that name.
 */
package com.taobao.weaver.broadcast;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 一个应用进程内 MessageChannel 信息的管理
 */

public class MessageChannelManager {
    public static transient IpChange $ipChange;
    private static final Object mLock = new Object();
    private static MessageChannelManager mInstance;

    public static MessageChannelManager getInstance(Context context) {
        IpChange ipChange = MessageChannelManager.$ipChange;
        if (ipChange != null) {return (MessageChannelManager) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/taobao/weaver/broadcast/MessageChannelManager;", new Object[]{context});}

        // The outer test avoids the lock once the instance exists, and the inner test stops two
        // threads that both saw null from each creating a manager. Only the first caller's
        // application context is kept, and later context arguments are ignored.
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new MessageChannelManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * A name is added by register and removed only when an unregister leaves its list empty.
     */
    private final HashMap<String, ArrayList<WeakReference<MessageChannel>>> mReceivers = new HashMap<>();
    private Context context;

    private MessageChannelManager(Context context) {
        this.context = context;
    }

    public void register(MessageChannel messageChannel) {
        IpChange ipChange = MessageChannelManager.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("register.(Lcom/taobao/weaver/broadcast/MessageChannel;)V", new Object[]{this, messageChannel});return;}

        synchronized (mReceivers) {
            if (messageChannel != null) {
                ArrayList<WeakReference<MessageChannel>> callbacks = mReceivers.get(messageChannel.getChannel());
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                    mReceivers.put(messageChannel.getChannel(), callbacks);
                }
                // Duplicates are not checked, so each call adds one reference. Unregister later
                // removes every reference to the same instance.
                callbacks.add(new WeakReference<>(messageChannel));
            }
        }
    }

    public void unregister(MessageChannel messageChannel) {
        IpChange ipChange = MessageChannelManager.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("unregister.(Lcom/taobao/weaver/broadcast/MessageChannel;)V", new Object[]{this, messageChannel});return;}

        synchronized (mReceivers) {
            if (messageChannel != null) {
                ArrayList<WeakReference<MessageChannel>> callbacks = mReceivers.get(messageChannel.getChannel());
                if (callbacks != null) {
                    Iterator<WeakReference<MessageChannel>> iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<MessageChannel> channelWeakReference = iterator.next();
                        MessageChannel channel = channelWeakReference.get();
                        // Cleared references are pruned too. For example, list [A, cleared, B]
                        // with A unregistered leaves [B].
                        if (channel == null || channel == messageChannel) {
                            iterator.remove();
                        }
                    }
                    if (callbacks.size() == 0){
                        mReceivers.remove(messageChannel.getChannel());
                    }
                }
            }
        }
    }

    public void postMessage(MessageChannel messageChannel, Object message) {
        IpChange ipChange = MessageChannelManager.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("postMessage.(Lcom/taobao/weaver/broadcast/MessageChannel;Ljava/lang/Object;)V", new Object[]{this, messageChannel, message});return;}

        synchronized (mReceivers) {
            if (messageChannel != null) {
                String channelName = messageChannel.getChannel();
                ArrayList<WeakReference<MessageChannel>> callbacks =  mReceivers.get(channelName);
                if (callbacks != null) {
                    try {
                        for (WeakReference<MessageChannel> messageChannelRef : callbacks) {
                            MessageChannel receiver = messageChannelRef.get();
                            // With A, B and C registered on "x", a post from A reaches only B and
                            // C, in registration order.
                            if (receiver != null && receiver != messageChannel) {
                                receiver.onMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // The loop sits inside the try, so an exception from one receiver's
                        // callback stops delivery to every receiver after it in the list. The
                        // exception is only logged.
                        Log.e("MessageChannelManager", e.getMessage());
                    }

                }
            }
        }
    }
}
