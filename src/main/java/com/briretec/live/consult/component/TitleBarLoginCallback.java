/*
 * Keeps a reference to its TitleBarComponent and adds nothing beyond implementing ServiceMarker.
 */
package com.briretec.live.consult.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class TitleBarLoginCallback implements ServiceMarker {
    final TitleBarComponent component;

    TitleBarLoginCallback(TitleBarComponent component) {
        this.component = component;
    }
}
