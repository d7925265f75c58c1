/*
 * Holds, as a ServiceMarker, the enter-click listener of a tap made while the config flag was off.
 */
package com.briretec.live.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class PendingEnterClick implements ServiceMarker {

    final ChatInputEnterClickListener context;

    PendingEnterClick(ChatInputEnterClickListener context) {
        this.context = context;
    }
}
