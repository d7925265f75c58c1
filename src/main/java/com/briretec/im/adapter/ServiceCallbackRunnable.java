/*
 * Hands the conversation held by a FetchRemoteCallback to its owner's callback through
 * onConversation.
 */
package com.briretec.im.adapter;

class ServiceCallbackRunnable implements Runnable {

    final FetchRemoteCallback source;

    ServiceCallbackRunnable(FetchRemoteCallback fetchCallback) {
        source = fetchCallback;
    }

    @Override
    public void run() {
        source.owner.callback.onConversation(source.conversation);
    }
}
