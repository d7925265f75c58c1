package org.android.agoo.assist.channel.impl;

import org.android.agoo.assist.PushRegistry;
import org.android.agoo.assist.channel.PushChannel;

/**
 * The Honor push channel: keeps the token the vendor service issued and the registry it reports to.
 */
public class HonorChannel extends PushChannel {
    private String token;
    private PushRegistry registry;

    @Override
    public void onToken(String token) {
        this.token = token;
    }

    @Override
    public void onTokenRemoved(String token) {
        if (token != null && token.equals(this.token)) {
            this.token = null;
        }
    }

    @Override
    public void bindRegistry(PushRegistry registry) {
        this.registry = registry;
    }

    public String getToken() {
        return token;
    }
}
