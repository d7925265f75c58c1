/*
 * Marker object holding a reference to the RedPacketComponent whose click created it, with no
 * behaviour of its own.
 */
package com.briretec.live.consult.component;

import com.briretec.client.service.spi.base.ServiceMarker;

class RedPacketLoginAction implements ServiceMarker{
    final RedPacketComponent component;
    RedPacketLoginAction(RedPacketComponent component){
        this.component = component;
    }
}
