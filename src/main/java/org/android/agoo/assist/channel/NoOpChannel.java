/*
 * Channel whose callbacks all do nothing; it is the instance behind PushChannel.DEFAULT.
 */
package org.android.agoo.assist.channel;

import org.android.agoo.assist.PushRegistry;

final class NoOpChannel extends PushChannel {
    @Override public void onToken(String token) {}
    @Override public void bindRegistry(PushRegistry registry) {}
    @Override public void onTokenRemoved(String token) {}
}
