/*
 * Immutable result of a vendor check: the vendor name, the key under which its token is stored,
 * and the channel instance that handles it.
 */
package org.android.agoo.assist.model;

import android.content.Context;

import org.android.agoo.assist.channel.PushChannel;

public class PushChannelInfo {
    private final String name;
    private final String tokenKey;
    /**
     * Each createChannelInfo call builds a new channel, so separate resolves never share a
     * channel.
     */
    private final PushChannel channel;

    public PushChannelInfo(String name, String tokenKey, PushChannel channel) {
        this.name = name;
        this.tokenKey = tokenKey;
        this.channel = channel;
    }

    /**
     * Gives the channel its application context; call this before the channel needs appContext,
     * which stays null until then.
     */
    public void initialize(Context context) {
        channel.attach(context);
    }

    public String getName() {
        return name;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public PushChannel getChannel() {
        return channel;
    }
}
