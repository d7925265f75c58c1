/*
 * Keeps a reference to its PlaybackTitleBarComponent and adds nothing beyond implementing
 * ServiceMarker.
 */
package com.briretec.live.consult.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class DoctorFollowLoginCallback implements ServiceMarker {
    final PlaybackTitleBarComponent component;

    DoctorFollowLoginCallback(PlaybackTitleBarComponent component) {
        this.component = component;
    }
}
