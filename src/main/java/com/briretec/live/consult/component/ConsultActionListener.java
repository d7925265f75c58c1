/*
 * Holds a reference to the bottom-bar component under the ServiceMarker type and declares no
 * behavior of its own.
 */
package com.briretec.live.consult.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class ConsultActionListener implements ServiceMarker {
    final LiveBottomBarComponent component;

    ConsultActionListener(LiveBottomBarComponent bottomBarComponent) {
        component = bottomBarComponent;
    }
}
