/*
 * A ServiceMarker that holds a reference to the MarketLinkClickListener that created it and adds
 * no behaviour of its own.
 */
package com.briretec.live.consult.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class PermissionCallback implements ServiceMarker {
    final MarketLinkClickListener listener;

    PermissionCallback(MarketLinkClickListener listener) {
        this.listener = listener;
    }
}
