/*
 * Second step of loading history around a message id. Once the message is found, its createdAt
 * time becomes the start of a queryHistory call on the owning service's conversation and
 * extensions, with a MessageIdListener carrying includeStart and pageSize for that page.
 */
package com.briretec.imuikit.history;

import com.briretec.im.callback.MessageCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

class MessageLookupCallback extends MessageCallback {

    final MessageService owner;
    final int pageSize;
    final boolean includeStart;

    MessageLookupCallback(MessageService service, int size, boolean includeStart) {
        this.owner = service;
        this.pageSize = size;
        this.includeStart = includeStart;
    }

    @Override
    public void onMessage(AHIMMessage nativeMessage) {
        owner.imClient.queryHistory(owner.cid, owner.extensions, nativeMessage.createdAt, pageSize,
                owner.new MessageIdListener(includeStart));
    }

    @Override
    public void onError(AHIMError error) {

    }
}
