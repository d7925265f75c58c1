/*
 * Holds, as a ServiceMarker, the chat component and the sanitized text of a send made while the
 * config flag was off.
 */
package com.briretec.live.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class PendingTextSend implements ServiceMarker {

    final ChatInputComponent context;
    final String text;

    PendingTextSend(ChatInputComponent context, String text) {
        this.context = context;
        this.text = text;
    }
}
