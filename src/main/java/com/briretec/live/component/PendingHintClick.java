/*
 * Holds, as a ServiceMarker, the hint-click listener of a tap made while the config flag was off.
 */
package com.briretec.live.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class PendingHintClick implements ServiceMarker {

    final InputHintClickListener context;

    PendingHintClick(InputHintClickListener context) {
        this.context = context;
    }
}
