/*
 * Gives a component an endpoint on a named in-process channel. Constructing one registers it with
 * the process-wide MessageChannelManager, postMessage goes through that manager, and the manager
 * calls onMessage on every other live endpoint with the same name, which passes the message to the
 * current callback. The manager holds only weak references, and close, called directly or from
 * finalize, removes this endpoint from it.
 */
package com.taobao.weaver.broadcast;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageChannel {
    /**
     * When set, each method below passes its name-and-descriptor string and arguments to it and
     * returns, without running its own body.
     */
    public static transient IpChange $ipChange;
    private      final       Context  context;

    private final String          channel;
    private       MessageCallback callback;
    /**
     * Set true by the constructor and false by the first close, so calling close again, or close
     * followed by finalize, unregisters only once.
     */
    private       boolean         openState;

    /**
     * create a new MessageChannel
     *
     * @param context  context
     * @param channel  channel string
     * @param callback callback interface
     */
    public MessageChannel(Context context, String channel, MessageCallback callback) {
        this.context = context;
        this.channel = channel;
        this.callback = callback;
        openState = true;

        // The manager files this instance under getChannel(), so channel must already be assigned
        // before this call.
        MessageChannelManager.getInstance(context).register(this);
    }

    /**
     * post a message to the other MessageChannels registered on the same channel in this application process.
     *
     * @param message object to post
     */
    public void postMessage(Object message) {
        IpChange ipChange = MessageChannel.$ipChange;
        if (ipChange != null) { ipChange.ipc$dispatch("postMessage.(Ljava/lang/Object;)V", new Object[]{this, message});return;}

        // Delivery is synchronous on the calling thread, and the manager never sends the message
        // back to this sender.
        MessageChannelManager.getInstance(context).postMessage(this, message);
    }

    /**
     * internal method, do not call!!!!
     */
    public final void onMessage(Object message) {
        IpChange ipChange = MessageChannel.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("onMessage.(Ljava/lang/Object;)V", new Object[]{this, message});return;}

        // A null callback, from the constructor or setCallback(null), drops delivered messages
        // silently.
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    public String getChannel() {
        IpChange ipChange = MessageChannel.$ipChange;
        if (ipChange != null) {return (String) ipChange.ipc$dispatch("getChannel.()Ljava/lang/String;", new Object[]{this});}

        return channel;
    }

    public void setCallback(MessageCallback callback) {
        IpChange ipChange = MessageChannel.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("setCallback.(Lcom/taobao/weaver/broadcast/MessageCallback;)V", new Object[]{this, callback});return;}

        this.callback = callback;
    }

    @Override
    public void finalize() throws Throwable {
        IpChange ipChange = MessageChannel.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("finalize.()V", new Object[]{this});return;}

        close();
        super.finalize();
    }

    /**
     * release the message channel and unregister from MessageChannelManager
     */
    public void close() {
        IpChange ipChange = MessageChannel.$ipChange;
        if (ipChange != null) {ipChange.ipc$dispatch("close.()V", new Object[]{this});return;}

        if (openState) {
            MessageChannelManager.getInstance(context).unregister(this);
            openState = false;
        }
    }
}
